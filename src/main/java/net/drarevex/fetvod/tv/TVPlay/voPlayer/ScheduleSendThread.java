/*
 * Thread that restarts the exporter's send loop with a new interval: it removes any pending
 * tickRunnable from the looper handler, stores interval in transmitTimes, and posts tickRunnable
 * once.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import net.drarevex.fetvod.tv.Tool.Logger;

class ScheduleSendThread extends Thread {
    private static final String CLASS_NAME = "AnalyticsWeb_WT_EXPORT";
    final AnalyticsWebExporter tracker;
    final int interval;

    ScheduleSendThread(AnalyticsWebExporter tracker, int interval) {
        this.tracker = tracker;
        this.interval = interval;
    }

    @Override
    public void run() {

        if (this.tracker.looperThread.handler != null) {
            // Removing first means repeated starts leave at most one tickRunnable queued from this
            // path.
            this.tracker.looperThread.handler.removeCallbacks(
                    this.tracker.tickRunnable);
        }
        // Set before the post, so anything the posted runnable reads from transmitTimes already
        // sees interval.
        this.tracker.transmitTimes = interval;
        this.tracker.looperThread.handler.post(this.tracker.tickRunnable);
        Logger.info(CLASS_NAME, "1st sendNextJson");
    }
}
