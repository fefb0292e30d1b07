/*
 * Passes each leanback item click on to the click listener stored on the owning RatingDialog. The
 * field is read at click time, so a listener set later is still used, and clicks are dropped while
 * it is null.
 */
package net.drarevex.fetvod.tv.LeanbackPage.fragment;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

class ItemClickRelay implements OnItemViewClickedListener {

    final RatingDialog owner;
    ItemClickRelay(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if(owner.itemClickListener!=null) owner.itemClickListener.onItemClicked(itemViewHolder, item, rowViewHolder, row);
    }

}
