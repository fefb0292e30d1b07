/*
 * On each timer tick, if a sink is set, records sink.sample at the current time through
 * addSpyFloat and flushes the sink, then calls sendNextJson(1) if more than one export entry is
 * queued.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import java.util.TimerTask;

class FlushTimerTask extends TimerTask {
    final AnalyticsWebExporter tracker;

    FlushTimerTask(AnalyticsWebExporter tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (this.tracker.sink != null) {
            long time = System.currentTimeMillis();
            this.tracker.addSpyFloat(time,
                    this.tracker.sink.sample(time));
            this.tracker.sink.flush();
        }

        if (this.tracker.exportList.size() > 1) {
            this.tracker.sendNextJson(1);
        }
    }
}
