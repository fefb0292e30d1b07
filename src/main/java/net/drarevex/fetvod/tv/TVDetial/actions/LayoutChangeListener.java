/*
 * A layout listener bound to one OverviewHolder. Every layout change of the view it is attached to
 * calls updateFadingEdges(false) on that holder, and the old and new bounds are ignored.
 */
package net.drarevex.fetvod.tv.TVDetial.actions;

import android.view.View;

/**
 * Recomputes the action row's fade edges whenever an action view is laid out again, so the fades
 * follow the actions that fit on screen.
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {
    final OverviewPresenter.OverviewHolder holder;

    LayoutChangeListener(OverviewPresenter.OverviewHolder overviewHolder) {
        this.holder = overviewHolder;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        this.holder.updateFadingEdges(false);
    }
}
