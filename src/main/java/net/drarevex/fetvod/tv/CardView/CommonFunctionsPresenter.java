/*
 * Turns String or TitledIcon items into focusable CommonFunctionsCardView cards for a Leanback
 * adapter. onCreateViewHolder caches the select and unselect colors from the parent's resources.
 * It then builds a SelectableCommonFunctionsCardView that calls back into updateSelectColor
 * whenever its selection changes, so every card of this presenter shares those colors.
 * onBindViewHolder fills the card's text and, for TitledIcon items, also its icon and icon
 * background.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Object.TitledIcon;
import net.drarevex.fetvod.tv.R;

public class CommonFunctionsPresenter extends Presenter {
    String TAG = CommonFunctionsPresenter.class.getName();
    private MenuAdapter.OnItemFocusListener focusListener = null;
    private int selectColor;
    private int unselectColor;

    /**
     * Set by the constructor and overwritten by every onCreateViewHolder call of this instance;
     * bind reads resources from whichever was set last.
     */
    Context context;
    ArrayList<String> items;

    public interface OnCommonFunctionsFocusListener {
        void onCardFocusChanged(View v, int position, boolean hasFocus);
    }

    public CommonFunctionsPresenter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public CommonFunctionsPresenter(Context context) {
        this.context = context;
        this.items = null;
    }

    public void setFocusListener(MenuAdapter.OnItemFocusListener listener) {
        this.focusListener = listener;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        context = parent.getContext();
        // Cached here rather than in the constructor, so updateSelectColor, which each card calls
        // on selection, uses colors from the parent's resources; both fields stay zero until the
        // first card is created.
        unselectColor = parent.getResources().getColor(R.color.commonFunctionsUnSelect);
        selectColor = parent.getResources().getColor(R.color.commonFunctionsSelect);
        SelectableCommonFunctionsCardView cardView = new SelectableCommonFunctionsCardView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        cardView.setBackgroundColor(parent.getResources().getColor(android.R.color.transparent));
        return new Presenter.ViewHolder(cardView);
    }

    /**
     * Called by SelectableCommonFunctionsCardView after its own base setSelected has run.
     */
    void updateSelectColor(CommonFunctionsCardView cardView, boolean selected) {
        cardView.setSelectColor(selected ? selectColor : unselectColor);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        View view = viewHolder.view;
        TextView tv = (TextView) view.findViewById(R.id.textView);
        ImageView iv = (ImageView) view.findViewById(R.id.imageView);
        // Any other item type leaves the recycled card's previous text and icon as they were. A
        // String sets only the text, so an icon from an earlier TitledIcon bind on the same card
        // stays visible.
        if (item instanceof String) {
            tv.setText(item + "");
        } else if (item instanceof TitledIcon) {
            TitledIcon menuItem = (TitledIcon) item;
            tv.setText(menuItem.title + "");
            // icon and iconBg are drawable resource ids, resolved through the presenter's context,
            // which is the one set by the latest onCreateViewHolder call.
            Drawable icon = context.getResources().getDrawable(menuItem.icon);
            iv.setImageDrawable(icon);
            Drawable iconBg = context.getResources().getDrawable(menuItem.iconBg);
            iv.setBackground(iconBg);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {


    }
}
