package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.view.KeyEvent;

import androidx.leanback.widget.BaseGridView;

/**
 * Passes keys the actions grid leaves unhandled to whatever holder.getOnKeyListener() returns. Reports them as
 * not handled when that is null.
 */
class UnhandledKeyForwarder implements BaseGridView.OnUnhandledKeyListener {
    final OverviewPresenter overview;
    final OverviewPresenter.OverviewViewHolder holder;

    UnhandledKeyForwarder(OverviewPresenter overview, OverviewPresenter.OverviewViewHolder holder) {
        this.overview = overview;
        this.holder = holder;
    }

    @Override
    public boolean onUnhandledKey(KeyEvent event) {
        return (holder.getOnKeyListener() != null && holder.getOnKeyListener().onKey(holder.view, event.getKeyCode(), event));
    }
}
