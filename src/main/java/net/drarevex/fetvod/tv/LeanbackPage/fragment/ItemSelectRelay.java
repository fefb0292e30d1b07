/*
 * Passes each leanback item selection on to the select listener stored on the owning RatingDialog.
 * The field is read at selection time, so a listener set later is still used, and selections are
 * dropped while it is null.
 */
package net.drarevex.fetvod.tv.LeanbackPage.fragment;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewSelectedListener;

class ItemSelectRelay implements OnItemViewSelectedListener{

    final RatingDialog owner;
    ItemSelectRelay(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if(owner.itemSelectListener!=null) owner.itemSelectListener.onItemSelected(itemViewHolder, item, rowViewHolder, row);
    }
}
