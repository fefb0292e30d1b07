package net.drarevex.fetvod.tv.TVDetial.actions;

import android.view.KeyEvent;

import androidx.leanback.widget.BaseGridView;

/**
 * Passes keys the actions grid left unhandled to the listener from the holder's getOnKeyListener(). Returns false
 * when getOnKeyListener() yields null, otherwise returns that listener's onKey result.
 */
class UnhandledKeyListener implements BaseGridView.OnUnhandledKeyListener {
    final OverviewPresenter.OverviewHolder holder;
    final OverviewPresenter presenter;

    UnhandledKeyListener(OverviewPresenter overviewPresenter, OverviewPresenter.OverviewHolder overviewHolder) {
        this.presenter = overviewPresenter;
        this.holder = overviewHolder;
    }

    @Override
    public boolean onUnhandledKey(KeyEvent keyEvent) {
        return this.holder.getOnKeyListener() != null && this.holder.getOnKeyListener().onKey(this.holder.view, keyEvent.getKeyCode(), keyEvent);
    }
}
