/*
 * Runnable bound to one view holder, posted on that holder's handler by SelectionStateListener
 * whenever the row image changes.
 */
package net.drarevex.fetvod.tv.TVPlay.presenter;

class RefreshRunnable implements Runnable {
    final OverviewPresenter.OverviewViewHolder holder;

    RefreshRunnable(OverviewPresenter.OverviewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
    }
}
