/*
 * Presents text labels in a Leanback row. onBindViewHolder writes a String, a ChannelRow label or
 * a CategoryData name into the card's textView. updateCardBackgroundColor switches a card between
 * a transparent background and the fet_higlight_blue color, depending on selection. The context
 * and both colors are captured in onCreateViewHolder, so they reflect the parent of the most
 * recently created card.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPlay.drama.ChannelRow;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.category.browse.CategoryData;

public class TextCardPresenter extends Presenter {
    private int backgroundColor;
    String tag = TextCardPresenter.class.getName();
    Context context;

    private MenuAdapter.OnItemFocusListener focusListener=null;

    ArrayList<String> items;
    private int highlightColor;
    public interface OnCardFocusListener {
        void onFocusChanged(View itemView, int position, boolean hasFocus);
    }

    public TextCardPresenter(Context context) {
        this.context = context;
        this.items=null;
    }

    public TextCardPresenter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items=items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        this.context = parent.getContext();
        this.backgroundColor = parent.getResources().getColor(android.R.color.transparent);
        this.highlightColor = parent.getResources().getColor(R.color.fet_higlight_blue);
        // The card is built with a reference to this presenter and is focusable by both key and
        // touch, so it can take selection in the row.
        FrameLayout view = new PresenterTextCardView(this, this.context);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        View itemView=viewHolder.view;
        TextView text=(TextView)itemView.findViewById(R.id.textView);

        // Resetting to the transparent background on each bind keeps a recycled card from keeping
        // the highlight of its last use.
        itemView.setBackgroundColor(this.backgroundColor);

        if (item instanceof String) {
            // The checks run in order, String first and then ChannelRow and CategoryData; a null
            // label or name is shown as the text "null", and any other item leaves the previous
            // text in place.
            text.setText(""+item);
        }else
        if (item instanceof ChannelRow) {
            text.setText(""+((ChannelRow) item).label);
        }
        else if (item instanceof CategoryData) {
            text.setText("" + ((CategoryData) item).name);
        }


    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    /**
     * Selected cards get the highlight color and unselected ones the transparent background; the
     * current text is logged on each call.
     */
    void updateCardBackgroundColor(TextCardView view, boolean selected) {
        int color = selected ? this.highlightColor : this.backgroundColor;
        TextView textView = (TextView) view.findViewById(R.id.textView);
        Logger.debug(tag, "updateCardBackgroundColor:" + textView.getText());
        if (selected) {
            view.setBackgroundColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    public void setFocusListener(MenuAdapter.OnItemFocusListener l) {
        this.focusListener=l;
    }

}
