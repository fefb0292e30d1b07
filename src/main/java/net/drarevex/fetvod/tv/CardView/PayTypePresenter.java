/*
 * Shows member packages as pay-type cards: onCreateViewHolder builds a focusable PayTypeItemView,
 * onBindViewHolder picks label, color and date text from the MemberPackage's packageType, and
 * updateCardBackground paints the selected or unselected look whenever the card reports a
 * selection change. transparentColor and typeColor are static, so every instance shares them and
 * the latest create or bind decides their values. Binding reads resources through context, which
 * the constructor sets and each create replaces with the ViewGroup's context.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.MemberPackage;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class PayTypePresenter extends Presenter {

    /**
     * Static and shared by all instances; transparentColor is refreshed on every create, and
     * typeColor ends up holding the color of whichever package was bound last.
     */
    private static int transparentColor;
    private static int typeColor;


    /**
     * Set by the constructor and overwritten by every onCreateViewHolder call of this instance.
     */
    Context context;
    ArrayList<String> items;
    /**
     * Holds only the most recently created card.
     */
    PayTypeCardView cardView;
    private MenuAdapter.OnItemFocusListener focusListener = null;

    String TAG = PayTypePresenter.class.getName();

    public PayTypePresenter(Context context) {
        this.context = context;
        items = null;
    }

    public PayTypePresenter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public PayTypeViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        context = viewGroup.getContext();
        //設定顏色
        transparentColor = viewGroup.getResources().getColor(android.R.color.transparent);
        // The card gets this presenter so its setSelected can call updateCardBackground.
        cardView = new PayTypeItemView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new PayTypeViewHolder(cardView);
    }


    static class PayTypeViewHolder extends ViewHolder {
        private PayTypeCardView cardView;
        public int typeColor;

        public PayTypeViewHolder(View view) {
            super(view);
            cardView = (PayTypeCardView) view;
        }

        public PayTypeCardView getCardView() {
            return cardView;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The card and its views must come from onCreateViewHolder; the card is reset to
        // transparent on each bind so a recycled card does not keep a selected background.
        View cardView = viewHolder.view;
        int color;
        TextView textContent = (TextView) cardView.findViewById(R.id.contentTitle);
        cardView.setBackgroundColor(transparentColor);    //透明色

        // Items that are not a MemberPackage only get the transparent background; their texts stay
        // as the previous bind left them.
        if (item instanceof MemberPackage) {
            MemberPackage memberPackage = (MemberPackage) item;

            PayTypeViewHolder viewHolder1 = (PayTypeViewHolder) viewHolder;
            // Background and mask are hidden and both time views made visible before the switch,
            // undoing the INVISIBLE state a previous type-4 bind may have left.
            viewHolder1.cardView.backgroundView.setVisibility(View.GONE);
            viewHolder1.cardView.maskView.setVisibility(View.GONE);
            viewHolder1.cardView.startTimeView.setVisibility(View.VISIBLE);
            viewHolder1.cardView.userTimeView.setVisibility(View.VISIBLE);
            // 2 uses R.string.Single, 4 Tag_Digial_collection, 5 mutile_view, 6 uhd_4k and 7
            // KT_Show; any other value, such as 1 or 3, takes default with Tag_Video2. Java takes
            // default only when no case label matches, so its place in the middle changes nothing,
            // and every branch ends with break.
            switch (memberPackage.packageType) {
                case 2:
                    color = context.getResources().getColor(R.color.singleType);
                    typeColor = color;
                    viewHolder1.cardView.setColor(color);
                    viewHolder1.cardView.titleView.setText(context.getResources().getString(R.string.Single));
                    viewHolder1.typeColor = color;
                    viewHolder1.cardView.payTypeView.setText(memberPackage.name);
                    // A line break follows each tilde, so a range written as A~B shows A~ on one
                    // line and B on the next.
                    String time = memberPackage.dateTime.replace("~", "~\n");
                    viewHolder1.cardView.startTimeView.setText(time);
                    break;
                default:
                    color = context.getResources().getColor(R.color.videoType);
                    typeColor = color;
                    viewHolder1.cardView.setColor(color);
                    viewHolder1.cardView.titleView.setText(context.getResources().getString(R.string.Tag_Video2));
                    viewHolder1.typeColor = color;
                    viewHolder1.cardView.payTypeView.setText(memberPackage.name);
                    String dateTime = memberPackage.dateTime.replace("~", "~\n");
                    viewHolder1.cardView.startTimeView.setText(dateTime);
                    break;
                case 4:
                    color = context.getResources().getColor(R.color.estType);
                    typeColor = color;
                    viewHolder1.cardView.setColor(color);
                    viewHolder1.cardView.titleView.setText(context.getResources().getString(R.string.Tag_Digial_collection));
                    viewHolder1.typeColor = color;
                    viewHolder1.cardView.payTypeView.setText(memberPackage.name);
                    // INVISIBLE keeps the layout space. Every bind sets these views visible again
                    // before the switch.
                    viewHolder1.cardView.startTimeView.setVisibility(View.INVISIBLE);
                    viewHolder1.cardView.userTimeView.setVisibility(View.INVISIBLE);
                    break;
                case 6:
                    color = context.getResources().getColor(R.color.UHDType);
                    typeColor = color;
                    viewHolder1.cardView.setColor(color);
                    viewHolder1.cardView.titleView.setText(context.getResources().getString(R.string.uhd_4k));
                    viewHolder1.typeColor = color;
                    viewHolder1.cardView.payTypeView.setText(memberPackage.name);
                    String d = memberPackage.dateTime.replace("~", "~\n");
                    viewHolder1.cardView.startTimeView.setText(d);
                    break;
                case 5:
                    color = context.getResources().getColor(R.color.MVType);
                    typeColor = color;
                    viewHolder1.cardView.setColor(color);
                    viewHolder1.cardView.titleView.setText(context.getResources().getString(R.string.mutile_view));
                    viewHolder1.typeColor = color;
                    viewHolder1.cardView.payTypeView.setText(memberPackage.name);
                    String mv = memberPackage.dateTime.replace("~", "~\n");
                    viewHolder1.cardView.startTimeView.setText(mv);
                    break;
                case 7:
                    color = context.getResources().getColor(R.color.KTType);
                    typeColor = color;
                    viewHolder1.cardView.setColor(color);
                    viewHolder1.cardView.titleView.setText(context.getResources().getString(R.string.KT_Show));
                    viewHolder1.typeColor = color;
                    viewHolder1.cardView.payTypeView.setText(memberPackage.name);
                    String kt = memberPackage.dateTime.replace("~", "~\n");
                    viewHolder1.cardView.startTimeView.setText(kt);
                    break;
            }
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Logger.debug(TAG, "onUnbindViewHolder");
    }

    /**
     * Selected cards get sColor as background plus 1 dp padding on every side; unselected cards go
     * back to transparent with no padding.
     */
    void updateCardBackground(PayTypeCardView cardView, boolean selected, int sColor) {
        int color = selected ? sColor : transparentColor;
        cardView.setBackgroundColor(color);
        if (selected) {
            cardView.setPadding(CommonUtils.dpToPx(context, 1), CommonUtils.dpToPx(context, 1), CommonUtils.dpToPx(context, 1), CommonUtils.dpToPx(context, 1));
        } else {
            cardView.setPadding(0, 0, 0, 0);
        }

    }

    public interface OnItemFocusListener {
        void onItemFocusChanged(View view, int i, boolean selected);
    }

    public void setFocusListener(MenuAdapter.OnItemFocusListener focusListener) {
        this.focusListener = focusListener;
    }
}
