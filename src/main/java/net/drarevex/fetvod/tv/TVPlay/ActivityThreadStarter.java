/*
 * Runnable that, each time it runs, starts a new thread executing ActivityHandlerTask, so that
 * work leaves the calling thread.
 */
package net.drarevex.fetvod.tv.TVPlay;

class ActivityThreadStarter implements Runnable {
    final TVPlayActivity activity;

    ActivityThreadStarter(TVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        (new Thread(new ActivityHandlerTask(this))).start();
    }
}
