/*
 * Presents text labels in a Leanback grid by binding either a String or a ChannelRow's label into
 * a TextCardItem. onCreateViewHolder captures the parent's context and reads the normal and
 * highlight colors. TextCardItem.setSelected later passes those colors back through
 * updateCardBackgroundColor; both resolve to transparent here, so selecting a card does not change
 * its background.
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
import net.drarevex.fetvod.tv.TVPlay.drama.ChannelRow;
import net.drarevex.fetvod.tv.Tool.Logger;

public class TextCardGridPresenter extends Presenter {
    /**
     * Every constructor and every view creation of this instance overwrites it, so the most recent
     * one wins.
     */
    Context appContext;
    private int backgroundColor;
    String tag = TextCardGridPresenter.class.getName();

    public interface OnGridCardFocusListener {
        void onFocusChanged(View itemView, int position, boolean hasFocus);
    }

    private MenuAdapter.OnItemFocusListener focusListener=null;

    ArrayList<String> items;
    private int highlightColor;

    public TextCardGridPresenter(Context context) {
        this.appContext = context;
        this.items=null;
    }

    public TextCardGridPresenter(Context context, ArrayList<String> items) {
        this.appContext = context;
        this.items=items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        this.appContext = parent.getContext();
        this.backgroundColor = parent.getResources().getColor(android.R.color.transparent);
        this.highlightColor = parent.getResources().getColor(android.R.color.transparent);
        // The card keeps a reference to this presenter, so its setSelected can call
        // updateCardBackgroundColor.
        TextCardItem view = new TextCardItem(this, this.appContext);

        // Both the card's bgLayout and the card itself start transparent.
        view.bgLayout.setBackgroundColor(appContext.getResources().getColor(android.R.color.transparent));
        view.setBackgroundColor(appContext.getResources().getColor(android.R.color.transparent));

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        View itemView=viewHolder.view;
        TextView text=(TextView)itemView.findViewById(R.id.textView);
        // The background is reset on every bind, so a recycled card starts in the unselected
        // color.
        itemView.setBackgroundColor(this.backgroundColor);

        if (item instanceof String) {
            // Concatenating with an empty string turns a null label into the text "null" rather
            // than throwing; items of any other type leave the text that the recycled view last
            // showed.
            text.setText(""+item);
        }else
        if (item instanceof ChannelRow) {
            text.setText(""+((ChannelRow) item).label);
        }

    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    /**
     * Chooses the highlight color when the card is selected and the background color when it is
     * not, and logs the card's current text on every call.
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
