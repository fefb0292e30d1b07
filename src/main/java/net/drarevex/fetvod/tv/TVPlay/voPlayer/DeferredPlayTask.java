/*
 * Runnable whose run only delegates to the owning controller's reportBufferDuration, keeping no
 * state besides that owner.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

class DeferredPlayTask implements Runnable {
    final MediaPlayerController player;

    DeferredPlayTask(MediaPlayerController owner) {
        player = owner;
    }

    @Override
    public void run() {
        player.reportBufferDuration();
    }
}
