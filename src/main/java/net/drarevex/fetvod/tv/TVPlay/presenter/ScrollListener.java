package net.drarevex.fetvod.tv.TVPlay.presenter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Every scroll step recomputes the actions grid's fading edges. Scroll state changes are ignored.
 */
class ScrollListener extends RecyclerView.n {
    final OverviewPresenter.OverviewViewHolder holder;

    ScrollListener(OverviewPresenter.OverviewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        holder.updateFadingEdges(true);
    }
}
