/*
 * Runs on the thread ActivityThreadStarter creates. It removes the activity's pending
 * timeoutRunnable, then sends message 99, which ActivityMessageHandler answers with
 * refreshSource().
 */
package net.drarevex.fetvod.tv.TVPlay;

class ActivityHandlerTask implements Runnable {
    final ActivityThreadStarter owner;

    ActivityHandlerTask(ActivityThreadStarter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TVPlayActivity activity = this.owner.activity;
        activity.handler.removeCallbacks(activity.timeoutRunnable);
        this.owner.activity.handler.sendEmptyMessage(99);
    }
}
