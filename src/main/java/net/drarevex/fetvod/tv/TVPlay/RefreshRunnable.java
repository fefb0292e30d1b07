/*
 * Worker-thread body that calls resetFastTurnCounts on the starter's fragment.
 */
package net.drarevex.fetvod.tv.TVPlay;

class RefreshRunnable implements Runnable {
    final RefreshStarter starter;
    RefreshRunnable(RefreshStarter td) {
        starter = td;
    }
    @Override
    public void run() {
        starter.page.resetFastTurnCounts();
    }
}
