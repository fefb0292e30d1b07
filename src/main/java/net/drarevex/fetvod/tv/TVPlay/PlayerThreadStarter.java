/*
 * Runnable that, each time it runs, starts a new thread running PlayerHandlerTask for its
 * FrontPagePlayer.
 */
package net.drarevex.fetvod.tv.TVPlay;

class PlayerThreadStarter implements Runnable {
    final FrontPagePlayer player;

    PlayerThreadStarter(FrontPagePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        (new Thread(new PlayerHandlerTask(this))).start();
    }
}
