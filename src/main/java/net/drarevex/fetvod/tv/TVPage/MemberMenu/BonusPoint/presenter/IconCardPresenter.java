/*
 * Creates and fills focusable BonusPoint cards, horizontal width by vertical height. Their
 * selection color comes from static fields that IconCardView.setSelected reads through
 * applyBackground. onBindViewHolder fills the three text views from code and the two dates. It
 * takes the icon first from status, used as a drawable resource id, and then from redeemDate
 * through CommonUtils.loadImageSimple. amount and note give the first tag its color and label, and
 * the second tag is always hidden.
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
public class IconCardPresenter  extends Presenter {

    static class IconViewHolder extends Presenter.ViewHolder  {
        private Drawable drawable;
        private BonusPoint bonusPoint;
        private NewsCardView cardView;

        public IconViewHolder(View cardView) {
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

    private static final String TAG = "IconCardPresenter";

    /**
     * Unlike in the other two presenters, appContext is static here as well. The context from the
     * latest onCreateViewHolder call is the one every bind uses for drawables.
     */
    private static int cardWidth = 0;
    private static int  cardHeight = 0;
    private static int  selectedColor =0;
    private static int unselectedColor =0;
    private static Context appContext;
    static void applyBackground(NewsCardView card,boolean backgrond) {
        int color = backgrond ?  selectedColor :unselectedColor;
        card.setBackgroundColor(color);
    }


    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "onCreateViewHolder");
        this.appContext = parent.getContext();
        this.cardWidth = appContext.getResources().getDimensionPixelSize(R.dimen.horizontal_width);
        this.cardHeight = appContext.getResources().getDimensionPixelSize(R.dimen.vertical_height);

        // These are the two colors that applyBackground switches between when a card's selection
        // changes.
        this.unselectedColor =parent.getResources().getColor(R.color.commonFunctionsUnSelect);
        this.selectedColor =parent.getResources().getColor(R.color.commonFunctionsSelect);
        IconCardView cardView = new IconCardView(this,appContext);

        cardView.setLayoutParams(new ViewGroup.LayoutParams(cardWidth, cardHeight));

        // Focus is turned back on here because NewsCardView.initViews turns it off.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        this.applyBackground(cardView,false);

        return new IconViewHolder(cardView);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder viewHolder) {
        Log.d(TAG, "onViewAttachedToWindow");

    }

    /**
     * The API 21 target covers Context.getDrawable(int). Every string field read below must be
     * non-null, since isEmpty and trim are called on them.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        BonusPoint bp = (BonusPoint) item;
        IconViewHolder holder = (IconViewHolder) viewHolder;
        holder.setBonusPoint(bp);
        Log.d(TAG, "onBindViewHolder");
        // Each text view is set or hidden with GONE on every bind, so a reused card never keeps
        // text from its previous item.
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

        // status doubles as a drawable resource id, with -1 meaning none. A bad id is caught and
        // logged after the icon is already visible.
        if(bp.status==-1){
            holder.cardView.setIconVisible(View.GONE);
        }else{
            try {
                IconViewHolder vh = (IconViewHolder)viewHolder;
                vh.cardView.setIconVisible(View.VISIBLE);
                vh.cardView.setIcon(appContext.getDrawable(bp.status));
            }catch (Exception e){
                Log.e(TAG,"Exception:" + e);
            }

        }

        // Runs second. With an empty redeemDate, only status -1 hides the icon. With a non-empty
        // redeemDate the icon is shown and CommonUtils.loadImageSimple receives redeemDate and the
        // icon view, after any status drawable was set.
        if(bp.redeemDate.isEmpty()){
            if(bp.status==-1){
                holder.cardView.setIconVisible(View.GONE);
            }
        }else{
            try {
                IconViewHolder vh = (IconViewHolder)viewHolder;
                vh.cardView.setIconVisible(View.VISIBLE);
                CommonUtils.loadImageSimple(appContext,bp.redeemDate,vh.cardView.getIcon());
            }catch (Exception e){
                Log.e(TAG,"Exception:" + e);
            }

        }

        // amount -1 hides the tag with GONE. Any other value shows the tag first, so cases 1 to 5
        // of applyTagStyleWithText only need to set the color and label.
        if(bp.amount==-1){
            holder.cardView.setTagTxtVisible(View.GONE);
        }else{
            try {
                IconViewHolder vh = (IconViewHolder)viewHolder;
                vh.cardView.setTagTxtVisible(View.VISIBLE);
                applyTagStyleWithText(vh.cardView,bp.amount,bp.note);
            }catch (Exception e){
                Log.e(TAG,"Exception:" + e);
            }

        }


        // The second tag is hidden on every bind; nothing in this presenter fills it.
        holder.cardView.setTagTxt2Visible(View.GONE);

    }

    /**
     * Type 0 shows the note text on a light blue background and hides the tag with INVISIBLE when
     * the trimmed note is empty. Types 1 and 2 use orange and types 3 to 5 purple, each with a
     * fixed label. Any other type hides the tag. Example: amount 3 with note "x" gives a purple
     * tag with the fixed label, and the note is ignored.
     */
    private void applyTagStyleWithText(NewsCardView cardView,int type,String text){

        switch (type){
            case 0:
                cardView.setTagTxt_baground(cardView.getResources().getColor(R.color.blue_light));
                cardView.setTagTxt(text);
                if(text.trim().length()==0){
                    cardView.setTagTxtVisible(View.INVISIBLE);
                }
                break;
            case 1:
                cardView.setTagTxt_baground(cardView.getResources().getColor(R.color.oringe));
                cardView.setTagTxt("會員權益");
            break;
            case 2:
            cardView.setTagTxt_baground(cardView.getResources().getColor(R.color.oringe));
            cardView.setTagTxt("中獎通知");
                break;
            case 3:
            cardView.setTagTxt_baground(cardView.getResources().getColor(R.color.puple));
            cardView.setTagTxt("兌點活動");
                break;
            case 4:
            cardView.setTagTxt_baground(cardView.getResources().getColor(R.color.puple));
            cardView.setTagTxt("會員活動");
                break;
            case 5:
            cardView.setTagTxt_baground(cardView.getResources().getColor(R.color.puple));
            cardView.setTagTxt("活動預告");
                break;
            default:
                cardView.setTagTxtVisible(View.INVISIBLE);
                break;
        }
    }

    /**
     * Only logs; the next bind overwrites every view.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "onUnbindViewHolder");
    }

}
