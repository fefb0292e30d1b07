/*
 * Runnable that, each time it runs, sets the activity's needsSurface flag to true.
 */
package net.drarevex.fetvod.tv.TVPlay;

class ActivityFlagTask implements Runnable {
    final TVPlayActivity activity;

    ActivityFlagTask(TVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.needsSurface = (true);
    }
}
