/*
 * Runnable that sets its controller's canStart flag back to true when run.
 */
package net.drarevex.fetvod.tv.TVPlay;

class ResetFlagRunnable implements Runnable {
    final PlaybackController owner;

    ResetFlagRunnable(PlaybackController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        owner.canStart = true;
    }
}
