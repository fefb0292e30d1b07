/*
 * Shows text labels, from String items or a ChannelRow's label, on focusable PlayItemView cards.
 * onCreateViewHolder reads the selected and transparent colors into static fields shared by every
 * instance, and the card calls updateCardBackgroundColor on each selection change to switch
 * between them. onBindViewHolder resets the background to transparent, so recycled cards start out
 * unselected.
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

public class PlayPresenter extends Presenter {

    /**
     * Static, so the latest onCreateViewHolder of any instance sets them for all.
     */
    private static int selectedColor;
    private static int transparentColor;


    Context context;
    ArrayList<String> items;
    private MenuAdapter.OnItemFocusListener focusListener = null;

    String TAG = PlayPresenter.class.getName();

    public PlayPresenter(Context context) {
        this.context = context;
        items = null;
    }

    public PlayPresenter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        context = viewGroup.getContext();
        //設定顏色
        transparentColor = viewGroup.getResources().getColor(android.R.color.transparent);
        selectedColor = viewGroup.getResources().getColor(R.color.hearder_background);
        PlayCardView cardView = new PlayItemView(this, context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new ViewHolder(cardView);
    }

    /**
     * Expects a card with an R.id.textView child; the lookup feeds only the log line.
     */
    void updateCardBackgroundColor(PlayCardView cardView, boolean selected) {
        int color = selected ? selectedColor : transparentColor;
        cardView.setBackgroundColor(color);
        TextView textView = (TextView) cardView.findViewById(R.id.textView);
        Logger.debug(TAG, "updateCardBackgroundColor:" + textView.getText());
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        View cardView = viewHolder.view;
        TextView textView = (TextView) cardView.findViewById(R.id.textView);
        cardView.setBackgroundColor(transparentColor);    //透明色
        // Items of any other type keep the text from the previous bind.
        if (item instanceof String) {
            textView.setText("" + item);
        } else if (item instanceof ChannelRow) {
            textView.setText("" + ((ChannelRow) item).label);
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
