/*
 * Runnable that, each time it runs, sets the player's firstOpen flag to true.
 */
package net.drarevex.fetvod.tv.TVPlay;

class PlayerWakeTask implements Runnable {
    final FrontPagePlayer player;

    PlayerWakeTask(FrontPagePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.firstOpen = (true);
    }
}
