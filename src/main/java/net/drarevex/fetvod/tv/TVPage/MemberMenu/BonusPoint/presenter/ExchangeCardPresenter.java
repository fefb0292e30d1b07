/*
 * Builds and fills the focusable cards of a leanback row from BonusPoint items. onCreateViewHolder
 * reads the card size and two background colors into static fields, creates an ExchangeCardView
 * and wraps it in an ExchangeViewHolder. The card's own setSelected later calls applyBackground,
 * which reads those same static colors. onBindViewHolder copies the code and the two dates into
 * the three text views, picks the icon from status and redeemDate, and turns the comma-separated
 * detail into at most two tag labels. Cards are reused, so every bind sets each view's content and
 * visibility again instead of relying on earlier state.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.presenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.BonusPoint;
import net.drarevex.fetvod.tv.Tool.CommonUtils;

/*
 * Binds BonusPoint items to NewsCardView cards.
 */
public class ExchangeCardPresenter  extends Presenter {

    /**
     * Holds the card as a NewsCardView so binding can call its setters without a cast, and holds
     * the BonusPoint most recently bound by onBindViewHolder.
     */
    static class ExchangeViewHolder extends Presenter.ViewHolder  {
        private Drawable drawable;
        private BonusPoint bonusPoint;
        private NewsCardView cardView;

        public ExchangeViewHolder(View cardView) {
            super(cardView);
            this.cardView = (NewsCardView)cardView;
        }

        public BonusPoint getBonusPoint() {
            return bonusPoint;
        }

        public void setBonusPoint(BonusPoint bonusPoint) {
            this.bonusPoint = bonusPoint;
        }

        public NewsCardView getCardView() {
            return cardView;
        }
    }

    private static final String TAG = "ExchangeCardPresenter";

    /**
     * Static, so all instances of this presenter share the size and colors, and the latest
     * onCreateViewHolder call sets them for every card.
     */
    private static int cardWidth = 0;
    private static int  cardHeight = 0;
    private static int  selectedColor =0;
    private static int unselectedColor =0;
    private Context appContext;
    /**
     * Called when a card is created and again from ExchangeCardView.setSelected; true picks the
     * selected color and false the default background color.
     */
    static void applyBackground(NewsCardView card,boolean backgrond) {
        int color = backgrond ?  selectedColor :unselectedColor;
        card.setBackgroundColor(color);
    }

    @Override
    public ExchangeViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "onCreateViewHolder");
        // Context, size and colors are read again on each creation; getDimensionPixelSize rounds,
        // so a 150.6 px dimension gives 151.
        this.appContext = parent.getContext();
        this.cardWidth = appContext.getResources().getDimensionPixelSize(R.dimen.vertical_width);
        this.cardHeight = appContext.getResources().getDimensionPixelSize(R.dimen.vertical_height);

        this.unselectedColor =parent.getResources().getColor(R.color.default_background);
        this.selectedColor =parent.getResources().getColor(R.color.selected_background_white);
        ExchangeCardView cardView = new ExchangeCardView(this,appContext);

        cardView.setLayoutParams(new ViewGroup.LayoutParams(cardWidth, cardHeight));

        // NewsCardView.initViews turns focus off, so it is turned back on here; without this the
        // card could not take focus.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        this.applyBackground(cardView,false);

        return new ExchangeViewHolder(cardView);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder viewHolder) {
        Log.d(TAG, "onViewAttachedToWindow");

    }

    /**
     * Context.getDrawable(int) needs API 21, and the annotation only silences lint's API check.
     * The BonusPoint string fields must be non-null, since isEmpty is called on each of them.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        BonusPoint bp = (BonusPoint) item;
        ExchangeViewHolder holder = (ExchangeViewHolder) viewHolder;
        holder.setBonusPoint(bp);
        Log.d(TAG, "onBindViewHolder");
        // An empty string hides the view with GONE so the layout closes the gap. Both branches set
        // visibility because a reused card may still carry the opposite state.
        if(bp.code.isEmpty()){
            holder.cardView.setTextView1Visible(View.GONE);
        }else{
            holder.cardView.setTextView1(bp.code);
            holder.cardView.setTextView1Visible(View.VISIBLE);
        }
        if(bp.startDate.isEmpty()){
            holder.cardView.setTextView2Visible(View.GONE);
        }else{
            holder.cardView.setTextView2(bp.startDate);
            holder.cardView.setTextView2Visible(View.VISIBLE);
        }
        if(bp.endDate.isEmpty()){
            holder.cardView.setTextView3Visible(View.GONE);
        }else{
            holder.cardView.setTextView3(bp.endDate);
            holder.cardView.setTextView3Visible(View.VISIBLE);
        }

        // status is used as a drawable resource id, and -1 means no icon. A failed lookup is only
        // logged, after the icon has already been made visible.
        if(bp.status==-1){
            holder.cardView.setIconVisible(View.GONE);
        }else{
            try {
                ExchangeViewHolder vh = (ExchangeViewHolder)viewHolder;
                vh.cardView.setIconVisible(View.VISIBLE);
                vh.cardView.setIcon(appContext.getDrawable(bp.status));
            }catch (Exception e){
                Log.e(TAG,"Exception:" + e);
            }

        }

        // Runs after the status block. An empty redeemDate with status -1 hides the icon again. A
        // non-empty redeemDate shows the icon even when status is -1, and then null is passed to
        // CommonUtils.loadImageWithDrawable in place of the status drawable.
        if(bp.redeemDate.isEmpty()){
            if(bp.status==-1){
                holder.cardView.setIconVisible(View.GONE);
            }
        }else{
            try {
                ExchangeViewHolder vh = (ExchangeViewHolder)viewHolder;
                vh.cardView.setIconVisible(View.VISIBLE);
                CommonUtils.loadImageWithDrawable(appContext,bp.redeemDate,vh.cardView.getIcon(),bp.status==-1 ? null : appContext.getDrawable(bp.status));
            }catch (Exception e){
                Log.e(TAG,"Exception:" + e);
            }

        }

        // An empty detail hides both tags; applyTagStyle and applyTag2Style are reached only when
        // detail is non-empty.
        if(bp.detail.isEmpty()){
            holder.cardView.setTagTxtVisible(View.GONE);
            holder.cardView.setTagTxt2Visible(View.GONE);
        }else{
            // Comma-separated tag types: the first styles the first tag, the rest the second tag.
            String[] detailItem = bp.detail.split(",");
            // For "1,,2" the split gives ["1","","2"]: the first tag gets type 1, and the second
            // gets type 0 and then 2, so the last entry wins. Trailing empties are dropped, so
            // "2," has one entry and the second tag stays hidden.
            holder.cardView.setTagTxt2Visible(View.GONE);
            // Each non-blank entry must parse as an int; a blank entry counts as type 0.
            for (int x =0;x<detailItem.length;x++){
                int detailType = 0;
                if(detailItem[x].trim().length()>0){
                    detailType = Integer.valueOf(detailItem[x].trim());
                }
                if(x==0){
                    applyTagStyle(holder.cardView,detailType);
                }else {
                    applyTag2Style(holder.cardView,detailType);
                }
            }
        }
    }

    /**
     * Types 0 and 1 give the same label and type 2 a second one, both on the orange background.
     * Any other type hides the tag with INVISIBLE, so it keeps its space. Example: detail "3"
     * leaves the first tag invisible but still taking room.
     */
    private void applyTagStyle(NewsCardView cardView,int type){
        switch (type){
            case 0:
            case 1:
                cardView.setTagTxt_baground(cardView.getResources().getColor(R.color.oringe));
                cardView.setTagTxt("搶手貨");
                cardView.setTagTxtVisible(View.VISIBLE);
                break;
            case 2:
                cardView.setTagTxt_baground(cardView.getResources().getColor(R.color.oringe));
                cardView.setTagTxt("限時兌換");
                cardView.setTagTxtVisible(View.VISIBLE);
                break;

            default:
                cardView.setTagTxtVisible(View.INVISIBLE);
                break;
        }
    }

    /**
     * Same mapping as applyTagStyle, applied to the second tag view.
     */
    private void applyTag2Style(NewsCardView cardView,int type){
        switch (type){
            case 0:
            case 1:
                cardView.setTagTxt2_baground(cardView.getResources().getColor(R.color.oringe));
                cardView.setTagTxt2("搶手貨");
                cardView.setTagTxt2Visible(View.VISIBLE);
                break;
            case 2:
                cardView.setTagTxt2_baground(cardView.getResources().getColor(R.color.oringe));
                cardView.setTagTxt2("限時兌換");
                cardView.setTagTxt2Visible(View.VISIBLE);
                break;

            default:
                cardView.setTagTxt2Visible(View.INVISIBLE);
                break;
        }
    }

    /**
     * Nothing is cleared on unbind; the next onBindViewHolder overwrites every view.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "onUnbindViewHolder");
    }

}
