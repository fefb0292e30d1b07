/*
 * Shows search entries on focusable SearchCardView cards: onBindViewHolder fills the text from a
 * String, a ChannelRow label or a SearchItem title and, for a SearchItem, also sets its icon. On
 * selection the card calls updateCardBackgroundColor, which switches between blue_light and
 * transparent, and then writes this presenter's selected flag and calls focusListener. Both colors
 * come from onCreateViewHolder, so they hold real values only once a view holder has been created.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPlay.drama.ChannelRow;
import net.drarevex.fetvod.tv.TVSearch.object.SearchItem;
import net.drarevex.fetvod.tv.Tool.Logger;

public class SearchPresenter extends Presenter {
    private int transparentColor;    //透明色
    private int focusColor;
    /**
     * Set by the constructor and overwritten by every onCreateViewHolder call of this instance.
     */
    Context context;
    ArrayList<String> items;
    String TAG = SearchPresenter.class.getName();
    /**
     * One flag for the whole presenter: it holds the last state reported by any of its cards, not
     * a per-card value.
     */
    boolean selected = false;
    /**
     * Only the most recently created card.
     */
    IconTextCardView cardView;
    MenuAdapter.OnItemFocusListener focusListener = null;

    public SearchPresenter(Context context) {
        this.context = context;
        items = null;
    }

    public SearchPresenter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        context = viewGroup.getContext();
        //設定顏色
        transparentColor = viewGroup.getResources().getColor(android.R.color.transparent);
        focusColor = viewGroup.getResources().getColor(R.color.blue_light);
        cardView = new SearchCardView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        return new ViewHolder(cardView);
    }

    void updateCardBackgroundColor(IconTextCardView cardView, boolean selected) {
        int color = selected ? focusColor : transparentColor;
        cardView.setBackgroundColor(color);
        TextView textView = (TextView) cardView.findViewById(R.id.textView);
        Logger.debug(TAG, "updateCardBackgroundColor:" + textView.getText());
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        View cardView = viewHolder.view;
        // Resets recycled cards to the unselected background.
        cardView.setBackgroundColor(transparentColor);    //透明色
        TextView textView = (TextView) cardView.findViewById(R.id.textView);
        ImageView icon = (ImageView) cardView.findViewById(R.id.icon);

        if (item instanceof String) {
            textView.setText("" + item);
        } else if (item instanceof ChannelRow) {
            textView.setText("" + ((ChannelRow) item).label);
        } else if (item instanceof SearchItem) {
            SearchItem si = (SearchItem) item;

            textView.setText("" + si.title);
            // iconRes must be a drawable resource id; getDrawable throws
            // Resources.NotFoundException for an unknown one.
            icon.setImageDrawable(context.getResources()
                                         .getDrawable(si.iconRes));
            icon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    public interface OnItemFocusListener {
        void onItemFocusChanged(View view, int i, boolean selected);
    }

    public void setFocusListener(MenuAdapter.OnItemFocusListener focusListener) {
        this.focusListener = focusListener;
    }
}
