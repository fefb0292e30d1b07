/*
 * Runs on the thread PlaybackThreadStarter creates and sends empty message 21 to the owning
 * fragment's playHandler.
 */
package net.drarevex.fetvod.tv.TVPlay;

class PlaybackMessageTask implements Runnable {
    final PlaybackThreadStarter owner;

    PlaybackMessageTask(PlaybackThreadStarter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.playHandler.sendEmptyMessage(21);
    }
}
