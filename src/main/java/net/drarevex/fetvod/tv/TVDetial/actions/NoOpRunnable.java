/*
 * A Runnable with an empty run body, which OverviewRowCallback posts on the holder's handler
 * whenever the row image changes.
 */
package net.drarevex.fetvod.tv.TVDetial.actions;

class NoOpRunnable implements Runnable {
    final OverviewPresenter.OverviewHolder holder;

    NoOpRunnable(OverviewPresenter.OverviewHolder overviewHolder) {
        this.holder = overviewHolder;
    }

    @Override
    public void run() {
    }
}
