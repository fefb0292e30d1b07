package net.drarevex.fetvod.tv.TVDetial.actions;

import android.view.KeyEvent;

import androidx.leanback.widget.BaseGridView;

/**
 * Passes keys the actions grid left unhandled to the listener from the holder's d(). Returns false
 * when d() yields null, otherwise returns that listener's onKey result.
 */
class UnhandledKeyListener implements BaseGridView.d_2 {
    final OverviewPresenter.OverviewHolder holder;
    final OverviewPresenter presenter;

    UnhandledKeyListener(OverviewPresenter overviewPresenter, OverviewPresenter.OverviewHolder overviewHolder) {
        this.presenter = overviewPresenter;
        this.holder = overviewHolder;
    }

    @Override
    public boolean a(KeyEvent keyEvent) {
        return this.holder.d() != null && this.holder.d().onKey(this.holder.a_5, keyEvent.getKeyCode(), keyEvent);
    }
}
