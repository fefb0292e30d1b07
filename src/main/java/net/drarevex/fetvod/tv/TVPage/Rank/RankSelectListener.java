/*
 * Selection listener for the full ranking grid. It stores the selected card's index within the
 * owner's rowsAdapter in owner.oldPosition, which the owner reads when handling keys.
 */
package net.drarevex.fetvod.tv.TVPage.Rank;

import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Records the index of the selected card, which handleKeyDown needs to decide where DPAD_DOWN
 * goes.
 */
class RankSelectListener implements OnItemViewSelectedListener {
    final RankMoreFragment owner;

    RankSelectListener(RankMoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Selections before the ranking arrives, and null items, are ignored, so oldPosition keeps
        // its previous value. For an item not in the adapter, indexOf returns -1.
        if (item != null && owner.rowsAdapter != null) {
            owner.oldPosition = owner.rowsAdapter.indexOf(item);
            Logger.debug(owner.TAG, "RankMoreFragment selected position:" + owner.oldPosition);
        }
    }
}
