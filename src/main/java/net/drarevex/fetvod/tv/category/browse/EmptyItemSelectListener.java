/*
 * A listener that loadStyle puts on the rows fragment so that selecting an item there does
 * nothing; the stored fragment is only kept as a field.
 */
package net.drarevex.fetvod.tv.category.browse;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewSelectedListener;

class EmptyItemSelectListener implements OnItemViewSelectedListener {

    final CategoryTabFragment fragment;

    EmptyItemSelectListener(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Empty listener
    }
}
