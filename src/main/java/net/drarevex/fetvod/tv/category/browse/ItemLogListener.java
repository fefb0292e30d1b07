/*
 * A click listener that loadStyle puts on the rows fragment; it only writes the clicked item and
 * row to the debug log under the tab fragment's tag and starts nothing.
 */
package net.drarevex.fetvod.tv.category.browse;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

import net.drarevex.fetvod.tv.Tool.Logger;

class ItemLogListener implements OnItemViewClickedListener {

    final CategoryTabFragment fragment;

    ItemLogListener(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        Logger.debug(fragment.tag, "20170804 CategoryConstentFragment item = " + item);
        Logger.debug(fragment.tag, "20170804 CategoryConstentFragment row = " + row);

        // The line above already logs the item even when it is null; this repeats it only for a
        // non-null item.
        if (item != null) {
            Logger.debug(fragment.tag, "20170804 CategoryConstentFragment item = " + item);
        }
    }
}
