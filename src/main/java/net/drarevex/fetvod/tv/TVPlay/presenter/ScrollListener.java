/*
 * Keeps the actions grid's left and right fade edges in step with scrolling: each scroll step has
 * the view holder recompute them from where the first and last items sit.
 */
package net.drarevex.fetvod.tv.TVPlay.presenter;

import androidx.recyclerview.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {
    final OverviewPresenter.OverviewViewHolder holder;

    ScrollListener(OverviewPresenter.OverviewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        holder.updateFadingEdges(true);
    }
}
