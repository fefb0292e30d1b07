package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.view.KeyEvent;

import androidx.leanback.widget.BaseGridView;

/**
 * Passes keys the actions grid leaves unhandled to whatever holder.d() returns. Reports them as
 * not handled when that is null.
 */
class UnhandledKeyForwarder implements BaseGridView.d_2 {
    final OverviewPresenter overview;
    final OverviewPresenter.OverviewViewHolder holder;

    UnhandledKeyForwarder(OverviewPresenter overview, OverviewPresenter.OverviewViewHolder holder) {
        this.overview = overview;
        this.holder = holder;
    }

    @Override
    public boolean a(KeyEvent event) {
        return (holder.d() != null && holder.d().onKey(holder.a_5, event.getKeyCode(), event));
    }
}
