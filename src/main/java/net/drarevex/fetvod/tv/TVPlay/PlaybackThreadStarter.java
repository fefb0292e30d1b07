/*
 * Runnable that starts a new thread running PlaybackMessageTask, which sends message 21 from that
 * thread.
 */
package net.drarevex.fetvod.tv.TVPlay;

class PlaybackThreadStarter implements Runnable {
    final TVPlayFragment owner;

    PlaybackThreadStarter(TVPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        (new Thread(new PlaybackMessageTask(this))).start();
    }
}
