/*
 * Recomputes the actions grid's left and right fading edges after every scroll, so each fade shows
 * only while actions reach past that edge; scroll state changes are ignored.
 */
package net.drarevex.fetvod.tv.TVDetial.actions;

import androidx.recyclerview.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {
    final OverviewPresenter.OverviewHolder holder;

    ScrollListener(OverviewPresenter.OverviewHolder overviewHolder) {
        this.holder = overviewHolder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {

        this.holder.updateFadingEdges(true);
    }
}
