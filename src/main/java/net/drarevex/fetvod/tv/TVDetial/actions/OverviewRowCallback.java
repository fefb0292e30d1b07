/*
 * Reacts to changes on a DetailsOverviewRow for one OverviewHolder. A new actions adapter rebinds
 * the actions grid, a new image posts the holder's idle runnable, and a new item rebinds the
 * presenter's description view to that item.
 */
package net.drarevex.fetvod.tv.TVDetial.actions;

import androidx.leanback.widget.DetailsOverviewRow;

class OverviewRowCallback extends DetailsOverviewRow.Listener {
    final OverviewPresenter presenter;
    final OverviewPresenter.OverviewHolder holder;

    OverviewRowCallback(OverviewPresenter.OverviewHolder overviewHolder, OverviewPresenter overviewPresenter) {
        this.holder = overviewHolder;
        this.presenter = overviewPresenter;
    }

    @Override // androidx.leanback.widget.DetailsOverviewRow.Listener
    public void onActionsAdapterChanged(DetailsOverviewRow overviewRow) {
        // Rebinds the actions grid from the row's getActionsAdapter() and resets the fade state.
        this.holder.bindActions(overviewRow.getActionsAdapter());
    }

    @Override // androidx.leanback.widget.DetailsOverviewRow.Listener
    public void onImageDrawableChanged(DetailsOverviewRow overviewRow) {
        // Removing before posting keeps at most one copy of the runnable queued, however often the
        // image changes.
        this.holder.handler.removeCallbacks(this.holder.idleRunnable);
        this.holder.handler.post(this.holder.idleRunnable);
    }

    @Override // androidx.leanback.widget.DetailsOverviewRow.Listener
    public void onItemChanged(DetailsOverviewRow overviewRow) {
        // The old binding is undone before the same view holder is bound to the row's new item.
        if (this.holder.actionViewHolder != null) {
            this.presenter.actionPresenter.onUnbindViewHolder(this.holder.actionViewHolder);
        }
        this.presenter.actionPresenter.onBindViewHolder(this.holder.actionViewHolder, overviewRow.getItem());
    }
}
