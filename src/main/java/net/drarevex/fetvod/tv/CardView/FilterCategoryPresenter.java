/*
 * Renders filter category entries as focusable text cards for a Leanback adapter.
 * onCreateViewHolder caches select and unselect colors and builds a
 * SelectableFilterCategoryCardView, which calls updateSelectColor on each selection change.
 * onBindViewHolder sets only the card's text, taken from a String, a Poster's chineseName or a
 * FilterCatrgoryPoster's category name.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Object.FilterCatrgoryPoster;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;

public class FilterCategoryPresenter extends Presenter {
    String TAG = FilterCategoryPresenter.class.getName();
    private MenuAdapter.OnItemFocusListener focusListener = null;
    private int selectColor;
    private int unselectColor;

    /**
     * Set by the constructor and overwritten by every onCreateViewHolder call of this instance.
     */
    Context context;
    ArrayList<String> items;

    public interface OnFilterCategoryFocusListener {
        void onCardFocusChanged(View v, int position, boolean hasFocus);
    }

    public FilterCategoryPresenter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public FilterCategoryPresenter(Context context) {
        this.context = context;
        this.items = null;
    }

    public void setFocusListener(MenuAdapter.OnItemFocusListener listener) {
        this.focusListener = listener;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Colors are read here, so updateSelectColor works with zero values until the first card
        // has been created.
        context = parent.getContext();
        unselectColor = parent.getResources().getColor(R.color.filterCategoryUnSelect);
        selectColor = parent.getResources().getColor(R.color.filterCategorySelect);
        SelectableFilterCategoryCardView cardView = new SelectableFilterCategoryCardView(this,
                context);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        cardView.setBackgroundColor(parent.getResources().getColor(android.R.color.transparent));
        return new Presenter.ViewHolder(cardView);
    }

    /**
     * Invoked by SelectableFilterCategoryCardView after the base setSelected has run.
     */
    void updateSelectColor(FilterCategoryCardView cardView, boolean selected) {
        cardView.setSelectColor(selected ? selectColor : unselectColor);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        View view = viewHolder.view;
        TextView tv = (TextView) view.findViewById(R.id.textView);
        // The three checks are independent, so an item matching more than one type gets its text
        // from the last match; an unmatched item leaves the recycled card's old text.
        if (item instanceof String) {
            tv.setText(item + "");
        }
        if (item instanceof Poster) {
            Poster poster = (Poster) item;
            // Appending an empty string turns a null name into the text "null" rather than
            // failing.
            tv.setText(poster.chineseName + "");
        }

        if (item instanceof FilterCatrgoryPoster) {
            FilterCatrgoryPoster poster = (FilterCatrgoryPoster) item;
            tv.setText(poster.getCategoryName() + "");
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

}
