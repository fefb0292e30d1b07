/*
 * Runs one export send step on the exporter's looper handler: it calls sendNextJson2 with the
 * current transmitTimes, logs the return value and every queued export entry, and reposts itself
 * to the same handler whenever that value is positive. A chain of runs therefore repeats until a
 * send returns zero or less.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import java.util.Date;

import net.drarevex.fetvod.tv.Tool.Logger;

class ExportSendTask implements Runnable {
    private static final String CLASS_NAME = "AnalyticsWeb_WT_EXPORT";
    final AnalyticsWebExporter tracker;

    ExportSendTask(AnalyticsWebExporter tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        //測試使用：模擬傳送阻塞
        if (this.tracker.simuBlockTimes > 0) {
            // This run neither sends nor reposts itself, so each decrement skips exactly one
            // posted run.
            this.tracker.simuBlockTimes--;
            Logger.info(CLASS_NAME, "sendingNext: SIMU_BLOCK_TIMES = " + this.tracker.simuBlockTimes + ", " + new Date(System.currentTimeMillis()));
            return;
        }
        int ret = this.tracker.sendNextJson2(this.tracker.transmitTimes);
        Logger.info(CLASS_NAME, "sendNextJson:ret=" + ret);
        Logger.info(CLASS_NAME, "sendNextJson:exportList.size() =" + this.tracker.exportList.size());
        for (int i = 0; i < this.tracker.exportList.size(); i++) {
            Logger.info(CLASS_NAME, "sendNextJson:" + i + ", " + this.tracker.exportList.get(i));
        }
        //ret > 0 時再排一次傳送
        if(ret>0){
            this.tracker.looperThread.handler.post(this);
            Logger.info(CLASS_NAME, "2nd sendNextJson");
        }

    }
}
