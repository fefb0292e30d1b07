/*
 * Row presenter for episode lists that chooses which item each timeline row's grid selects and
 * keeps rows collapsed. The constructors install a header presenter that shows non-empty row names
 * in white 16sp text. initializeRowViewHolder remembers the most recently initialized row holder
 * and selects its first item. onBindRowViewHolder then overrides that selection for TimelineRow
 * items, and selectEpisode later moves the selection of the remembered row.
 */
package net.drarevex.fetvod.tv.CardView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowPresenter;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPlay.drama.TimelineRow;
import net.drarevex.fetvod.tv.TVPlay.presenter.MixedRowPresenter;
import net.drarevex.fetvod.tv.Tool.Logger;

public class EpisodeListRowPresenter extends ListRowPresenter {

    private final String TAG = MixedRowPresenter.class.getSimpleName();

    Context context;
    /**
     * Raw position given by a constructor or setInitialSelectedPosition; binding uses only its
     * remainder modulo 10.
     */
    private int initialSelectedPosition = 0;
    /**
     * Holder from the latest initializeRowViewHolder call; with several rows, only the last one is
     * reachable through selectEpisode.
     */
    ListRowPresenter.ViewHolder viewHolder;

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        Logger.debug(TAG, "onBindRowViewHolder :" + item);
        if (item instanceof TimelineRow) {
            // The grid selection is set before super binds the row. For example, an initial
            // position of 23 selects index 3 in the row.
            int position = initialSelectedPosition % 10;
            Logger.debug(TAG, "EpisodeListRows item:" + item + ",position:" + position + " mInitialSelectedPosition:" + initialSelectedPosition);
            String name = ((TimelineRow) item).getHeaderItem().getName();
            Logger.debug(TAG, "name:" + name);
            ((ListRowPresenter.ViewHolder)holder).getGridView().setSelectedPosition(position);
        }
        super.onBindRowViewHolder(holder, item);
    }

    /**
     * Expands or collapses the row view behind an ItemBridgeAdapter holder through the row
     * presenter that owns it.
     */
    static void setItemSelected(ItemBridgeAdapter.ViewHolder holder, boolean selected) {
        ((RowPresenter)holder.getPresenter()).setRowViewExpanded(holder.getViewHolder(), selected);
    }

    @Override
    protected void onRowViewAttachedToWindow(RowPresenter.ViewHolder holder) {
        super.onRowViewAttachedToWindow(holder);
        // Every row is collapsed again each time it is attached to the window.
        setRowViewExpanded((Presenter.ViewHolder) holder, false);
    }

    public void setInitialSelectedPosition(int position) {
        initialSelectedPosition = position;
    }

    public void selectEpisode(int position) {
        // Null until a row holder has been initialized; in that case the call is only logged and
        // nothing is selected.
        if (this.viewHolder != null) {
            this.viewHolder.getGridView().setSelectedPosition(position);
            Logger.debug(TAG, "20191127 SelectDrame setSelectedPosition:" + position);
        } else {
            Logger.debug(TAG, "20191127 SelectDrame vh==null:" + position);
        }
    }

    public EpisodeListRowPresenter() {
        this.setHeaderPresenter(new EpisodeListRowPresenter.FilterRowHeaderPresenter(
                R.layout.filiter_list_rows_layout));
    }

    public EpisodeListRowPresenter(int initialSelectedPosition) {
        this.initialSelectedPosition = initialSelectedPosition;
        this.setHeaderPresenter(new EpisodeListRowPresenter.FilterRowHeaderPresenter(
                R.layout.filiter_list_rows_layout));
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        this.viewHolder = (ListRowPresenter.ViewHolder) holder;
        // Starts every new row at its first item; a TimelineRow bind replaces this with the stored
        // position.
        viewHolder.getGridView().setSelectedPosition(0);
    }

    class FilterRowHeaderPresenter extends RowHeaderPresenter {

        @SuppressLint("RestrictedApi")
        public FilterRowHeaderPresenter(int layoutResourceId) {
            super(layoutResourceId);
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            HeaderItem headerItem = item == null ? null : ((Row) item).getHeaderItem();
            RowHeaderPresenter.ViewHolder rowHeaderViewHolder = (RowHeaderPresenter.ViewHolder) viewHolder;
            TextView label = (TextView) rowHeaderViewHolder.view.findViewById(R.id.row_header);
            // A row with no header item or an empty name leaves the label's previous text
            // untouched. The color is resolved through the current activity reported by
            // AppController.
            if (headerItem != null && !TextUtils.isEmpty(headerItem.getName())) {
                label.setText(headerItem.getName());
                label.setTextColor(ContextCompat.getColor(
                        AppController.getInstance().getCurrentActivity(),
                        R.color.white));
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            }
        }
    }
}
