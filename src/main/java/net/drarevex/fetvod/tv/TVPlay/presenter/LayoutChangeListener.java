/*
 * Layout-change callback for the action views. It ignores the old and new bounds, and on every
 * relayout it asks the holder to recompute its fading edges, passing false.
 */
package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.view.View;

/**
 * Recomputes the fading edges of the actions grid whenever one of its action views is laid out
 * again.
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {
    final OverviewPresenter.OverviewViewHolder holder;

    LayoutChangeListener(OverviewPresenter.OverviewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        holder.updateFadingEdges(false);
    }
}
