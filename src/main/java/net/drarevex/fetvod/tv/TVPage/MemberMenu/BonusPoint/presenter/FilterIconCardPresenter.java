/*
 * Creates and fills focusable cards for BonusPoint items, sized by the horizontal width and
 * vertical height dimensions. onCreateViewHolder stores the size and colors in static fields that
 * FilterIconCardView.setSelected later reads through applyBackground. onBindViewHolder fills the
 * three text views from code and the two dates. It shows a fixed loading drawable when status is
 * set and then hands redeemDate to CommonUtils.loadImageSimple for the icon. The first tag is
 * driven by amount and detail, and the second tag is always hidden.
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
public class FilterIconCardPresenter  extends Presenter {

    static class FilterIconViewHolder extends Presenter.ViewHolder  {
        private Drawable drawable;
        private BonusPoint bonusPoint;
        private NewsCardView cardView;

        public FilterIconViewHolder(View cardView) {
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

    /**
     * This tag text matches IconCardPresenter's, so log lines from both presenters appear under
     * one tag.
     */
    private static final String TAG = "IconCardPresenter";

    /**
     * Static and shared by all instances; each onCreateViewHolder call overwrites them.
     */
    private static int cardWidth = 0;
    private static int  cardHeight = 0;
    private static int  selectedColor =0;
    private static int unselectedColor =0;
    private Context appContext;
    static void applyBackground(NewsCardView card,boolean backgrond) {
        int color = backgrond ?  selectedColor :unselectedColor;
        card.setBackgroundColor(color);
    }


    @Override
    public FilterIconViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "onCreateViewHolder");
        this.appContext = parent.getContext();
        this.cardWidth = appContext.getResources().getDimensionPixelSize(R.dimen.horizontal_width);
        this.cardHeight = appContext.getResources().getDimensionPixelSize(R.dimen.vertical_height);

        // These are the two colors that applyBackground switches between when a card's selection
        // changes.
        this.unselectedColor =parent.getResources().getColor(R.color.filterCategoryUnSelect);
        this.selectedColor =parent.getResources().getColor(R.color.commonFunctionsSelect);
        FilterIconCardView cardView = new FilterIconCardView(this,appContext);

        cardView.setLayoutParams(new ViewGroup.LayoutParams(cardWidth, cardHeight));

        // Turns back on the focus that NewsCardView.initViews turns off; without it the card could
        // not take focus.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        this.applyBackground(cardView,false);

        return new  FilterIconViewHolder(cardView);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder viewHolder) {
        Log.d(TAG, "onViewAttachedToWindow");

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        BonusPoint bp = (BonusPoint) item;
        FilterIconViewHolder holder = (FilterIconViewHolder) viewHolder;
        holder.setBonusPoint(bp);
        Log.d(TAG, "onBindViewHolder");

        // Each text view is set or hidden with GONE on every bind, because a reused card keeps the
        // previous item's state. The strings must be non-null.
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

        // Any status other than -1 shows the same loading drawable; the value itself matters only
        // for this test. A failure is only logged.
        if(bp.status==-1){
            holder.cardView.setIconVisible(View.GONE);
        }else{
            try {
                FilterIconViewHolder vh = (FilterIconViewHolder)viewHolder;
                vh.cardView.setIconVisible(View.VISIBLE);
                vh.cardView.setIcon(appContext.getDrawable(R.drawable.fri_day_loading));
            }catch (Exception e){
                Log.e(TAG,"20200416 Exception:" + e);
            }

        }

        // Checked after the status block. An empty redeemDate with status -1 leaves the icon
        // hidden, and a non-empty redeemDate shows the icon whatever status is.
        if(bp.redeemDate.isEmpty()){
            if(bp.status==-1){
                holder.cardView.setIconVisible(View.GONE);
            }
        }else{
            try {
                FilterIconViewHolder vh = (FilterIconViewHolder)viewHolder;
                vh.cardView.setIconVisible(View.VISIBLE);
                CommonUtils.loadImageSimple(appContext,bp.redeemDate,vh.cardView.getIcon());
            }catch (Exception e){
                Log.e(TAG,"20200416 Exception:" + e);
            }

        }

        // amount selects the first tag's style, and -1 hides the tag with GONE. The tag is set
        // VISIBLE before applyTagStyle, whose default case may switch it to INVISIBLE.
        if(bp.amount==-1){
            holder.cardView.setTagTxtVisible(View.GONE);
        }else{
            try {
                FilterIconViewHolder vh = (FilterIconViewHolder)viewHolder;
                vh.cardView.setTagTxtVisible(View.VISIBLE);
                applyTagStyle(vh.cardView,bp.amount);
            }catch (Exception e){
                Log.e(TAG,"20200416 Exception:" + e);
            }

        }

        // Runs after the amount block. A non-empty detail makes the first tag visible again even
        // if applyTagStyle set it INVISIBLE, and the tag keeps its current text and color.
        // Example: amount 5 with detail "x" shows the tag.
        if(bp.detail.isEmpty()){
            if(bp.amount==-1){
                holder.cardView.setTagTxtVisible(View.GONE);
            }
        }else{
            try {
                FilterIconViewHolder vh = (FilterIconViewHolder)viewHolder;
                vh.cardView.setTagTxtVisible(View.VISIBLE);
            }catch (Exception e){
                Log.e(TAG,"20200416 Exception:" + e);
            }
        }

        // The second tag is hidden on every bind; this presenter never fills it.
        holder.cardView.setTagTxt2Visible(View.GONE);

    }

    /**
     * 1 gives an orange tag with a fixed label and 2 a purple tag with another label. Any other
     * value, including 0, hides the tag with INVISIBLE, so it keeps its space.
     */
    private void applyTagStyle(NewsCardView cardView,int type){
        switch (type){
            case 1:
                cardView.setTagTxt_baground(cardView.getResources().getColor(R.color.oringe));
                cardView.setTagTxt("NEW");
                cardView.setTagTxtVisible(View.VISIBLE);
                break;
            case 2:
                cardView.setTagTxt_baground(cardView.getResources().getColor(R.color.puple));
                cardView.setTagTxt("倒數計時");
                cardView.setTagTxtVisible(View.VISIBLE);
                break;

            default:
                cardView.setTagTxtVisible(View.INVISIBLE);
                break;
        }
    }

    /**
     * Only logs; clearing the views is left to the next onBindViewHolder.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Log.d(TAG, "onUnbindViewHolder");
    }

}
