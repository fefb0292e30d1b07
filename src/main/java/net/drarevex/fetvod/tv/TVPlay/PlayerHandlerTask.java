/*
 * Worker-thread task for FrontPagePlayer: it removes any pending liveCheckRunnable from
 * playerHandler, then sends empty message 1 to that handler.
 */
package net.drarevex.fetvod.tv.TVPlay;

class PlayerHandlerTask implements Runnable {
    final PlayerThreadStarter owner;

    PlayerHandlerTask(PlayerThreadStarter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FrontPagePlayer player = this.owner.player;
        player.playerHandler.removeCallbacks(player.liveCheckRunnable);
        this.owner.player.playerHandler.sendEmptyMessage(1);
    }
}
