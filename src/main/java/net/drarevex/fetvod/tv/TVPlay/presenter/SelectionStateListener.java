/*
 * Passes DetailsOverviewRow change callbacks to one view holder: a new actions adapter rebinds the
 * actions row, an image change reposts the holder's refresh runnable, and item changes are
 * ignored.
 */
package net.drarevex.fetvod.tv.TVPlay.presenter;

import androidx.leanback.widget.DetailsOverviewRow;

class SelectionStateListener extends DetailsOverviewRow.Listener {
    final OverviewPresenter.OverviewViewHolder holder;

    SelectionStateListener(OverviewPresenter.OverviewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onActionsAdapterChanged(DetailsOverviewRow selector) {
        // Rebinds the actions row from selector.getActionsAdapter().
        holder.bindItems(selector.getActionsAdapter());
    }

    @Override
    public void onImageDrawableChanged(DetailsOverviewRow selector) {
        // Removing any pending post first means several image changes before it runs lead to a
        // single run.
        holder.handler.removeCallbacks(holder.refreshRunnable);
        holder.handler.post(holder.refreshRunnable);
    }

    @Override
    public void onItemChanged(DetailsOverviewRow selector) {
        // no op
    }
}
