/*
 * Presents LabelRange items as focusable text cards. onCreateViewHolder builds a
 * SelectableTextCard that reports selection through setCardSelected. onBindViewHolder writes the
 * label and swaps the card's inner background drawable. The context and colors are refreshed on
 * each card creation and shared by all cards of this presenter.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Object.LabelRange;
import net.drarevex.fetvod.tv.R;

public class LabelRangeCardPresenter extends Presenter {
    Context context;
    String TAG = LabelRangeCardPresenter.class.getName();
    private MenuAdapter.OnItemFocusListener focusListener = null;
    private int selectColor;
    private int backgroundColor;

    ArrayList<String> items;

    public interface OnTextCardFocusListener {
        void onCardFocusChanged(View v, int position, boolean hasFocus);
    }

    public LabelRangeCardPresenter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public LabelRangeCardPresenter(Context context) {
        this.context = context;
        this.items = null;
    }

    public void setFocusListener(MenuAdapter.OnItemFocusListener listener) {
        this.focusListener = listener;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Replaces the constructor's context, so later drawable lookups in onBindViewHolder use
        // the parent's context.
        context = parent.getContext();
        backgroundColor = parent.getResources().getColor(android.R.color.transparent);
        selectColor = parent.getResources().getColor(R.color.fet_higlight_blue);
        SelectableTextCard cardView = new SelectableTextCard(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        return new Presenter.ViewHolder(cardView);
    }

    // Selection has no visual effect on text cards; a registered focus listener is told of it.
    void setCardSelected(TextCardView cardView, boolean selected) {
        // The position argument is always 0, so a listener cannot tell cards apart by it.
        if (focusListener != null) focusListener.onItemFocus(cardView, 0, selected);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {

        View view = viewHolder.view;
        TextView tv = (TextView) view.findViewById(R.id.textView);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.bg);
        // Items that are not LabelRange keep the text and inner background the recycled card
        // showed before.
        if (item instanceof LabelRange) {
            LabelRange menuItem = (LabelRange) item;
            tv.setText(menuItem.label + "");
            int imageId = menuItem.min;
            // max is passed to getDrawable, so it must hold a drawable resource id; an id with no
            // resource makes getDrawable throw Resources.NotFoundException.
            int bgResId = menuItem.max;
            relativeLayout.setBackground(this.context.getResources().getDrawable(bgResId));
        }
        // Runs for every item, resetting the outer card to transparent whatever the item type.
        view.setBackgroundColor(backgroundColor);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

}
