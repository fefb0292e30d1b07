/*
 * Loads further entries as the user moves through the rows of a BonusPointFragment. Each selection
 * compares the item's index with the loaded-window size kept in the fragment's lastValue and
 * defaultValue. When the last loaded item is selected, it creates a pager for the fragment's
 * template with an offset 15 higher. Those pagers write back into defaultValue, lastValue or
 * values[] to stop or continue paging. One lastValue/defaultValue pair serves every row of the
 * fragment.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.util.Log;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewSelectedListener;

class RowSelectedPager implements OnItemViewSelectedListener {
    final BonusPointFragment fragment;

    RowSelectedPager(BonusPointFragment fragment) {
        this.fragment = fragment;
    }

    // Loads the next 15 entries once the last loaded item of a row is selected
    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        Log.d(this.fragment.TAG, "20180110 BonusPointRowsFragment item = " + item);
        Log.d(this.fragment.TAG, "20180110 BonusPointRowsFragment row = " + row);
        Log.d(this.fragment.TAG, "20180110 BonusPointRowsFragment row.getId() = " + row.getId());
        Log.d(this.fragment.TAG, "20180110 BonusPointRowsFragment template = " + this.fragment.template);
        // Row ids come from the header ids, which the callbacks set to the row index, so type
        // selects the row's slot in values[].
        int type = (int) row.getId();
        // lastValue is reset from defaultValue on every selection. So for templates 2 to 4 the
        // per-row values[type] entry, not lastValue, is what stops paging.
        this.fragment.lastValue = this.fragment.defaultValue;
        // Position of the selected card within its own row, compared below with the current window
        // end.
        int lastIndex = ((ArrayObjectAdapter) ((ListRow) row).getAdapter()).indexOf(item);
        if (item != null) {
            switch (this.fragment.template) {
                case 0:
                    // With defaultValue 15, selecting index 14 raises lastValue to 30 and creates
                    // the pager with offset 30. For the gift and point builders that requests
                    // items 15 to 29.
                    if (lastIndex == this.fragment.lastValue - 1 && this.fragment.defaultValue != 0) {
                        this.fragment.lastValue += 15;
                        new NewsPointPager(this, this.fragment.getActivity().getBaseContext(), this.fragment.rowsAdapter, this.fragment.lastValue);
                    }
                    break;
                case 1:
                    if (lastIndex == this.fragment.lastValue - 1 && this.fragment.defaultValue != 0) {
                        this.fragment.lastValue += 15;
                        new CollectPointPager(this, this.fragment.getActivity().getBaseContext(), this.fragment.rowsAdapter, this.fragment.lastValue);
                    }
                    break;
                case 2:
                    // Templates 2 to 4 check the row's own values[type] flag instead of
                    // defaultValue, so a row reported empty stops paging while other rows
                    // continue.
                    if (lastIndex == this.fragment.lastValue - 1 && this.fragment.values[type] != 0) {
                        this.fragment.lastValue += 15;
                        ExchangePointPager exchangePointPager = new ExchangePointPager(this, this.fragment.getActivity().getBaseContext(), this.fragment.rowsAdapter, this.fragment.lastValue);
                        // Unlike templates 0 and 1, these pagers need an explicit call naming the
                        // row type to start the request.
                        exchangePointPager.loadRow(this.fragment.rowsAdapter, type);
                    }
                    break;
                case 3:
                    if (lastIndex == this.fragment.lastValue - 1 && this.fragment.values[type] != 0) {
                        this.fragment.lastValue += 15;
                        GiftPager giftPager = new GiftPager(this, this.fragment.getActivity().getBaseContext(), this.fragment.rowsAdapter, this.fragment.lastValue);
                        // Constructing GiftPager has already reset the adapter to four blank rows;
                        // only the row of this type is then requested.
                        giftPager.bindStatus(this.fragment.rowsAdapter, type);
                    }
                    break;
                case 4:
                    if (lastIndex == this.fragment.lastValue - 1 && this.fragment.values[type] != 0) {
                        this.fragment.lastValue += 15;
                        PointPager pointPager = new PointPager(this, this.fragment.getActivity().getBaseContext(), this.fragment.rowsAdapter, this.fragment.lastValue);
                        pointPager.bindStatus(this.fragment.rowsAdapter, type);
                    }
                    break;
            }
            // Keeps the raised window end for the next selection, whether or not a load started.
            this.fragment.defaultValue = this.fragment.lastValue;
        }
    }
}
