/*
 * Runs resetFastTurnCounts on a new background thread through RefreshRunnable.
 */
package net.drarevex.fetvod.tv.TVPlay;

class RefreshStarter implements Runnable {
    final TVPlayFragment page;
    RefreshStarter(TVPlayFragment frag) {
        page = frag;
    }
    @Override
    public void run() {
        new Thread(new RefreshRunnable(this)).start();
    }
}
