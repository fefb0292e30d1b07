/*
 * List-row presenter that sets each row's grid to the TagGridRow's numRows before the standard
 * binding, so one tag row can spread its items over several lines.
 */
package net.drarevex.fetvod.tv.TVSearch.object;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

public class TagGridPresenter extends ListRowPresenter {
    private static final String TAG = "l";

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        // The item must be a TagGridRow. Any other Row type fails this cast.
        final int nRows = ((TagGridRow) item).getNumRows();
        ((ListRowPresenter.ViewHolder) vh).getGridView().setNumRows(nRows);
        super.onBindRowViewHolder(vh, item);
    }

    @SuppressWarnings("unused")
    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder vh) {
        super.initializeRowViewHolder(vh);
    }
}
