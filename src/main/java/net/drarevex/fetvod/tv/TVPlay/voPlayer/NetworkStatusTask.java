/*
 * Timer task that adds one device-status snapshot to the exporter per tick: CPU and memory
 * readings when they are non-empty, a connection-type count event and an IP event. It also calls
 * startNetworkThread on each tick and always adds an IP event, falling back to 0.0.0.0.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import java.util.TimerTask;

class NetworkStatusTask extends TimerTask {
    final AnalyticsWebExporter tracker;

    NetworkStatusTask(AnalyticsWebExporter tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        String tempCpu = this.tracker.cpuUsage();
        // cpuUsage is called again for the event, so the recorded reading can differ from the one
        // just checked; memUsage below is handled the same way.
        if (null != tempCpu && !tempCpu.equals(""))
            this.tracker.addCpuEvent(System.currentTimeMillis(), this.tracker.cpuUsage());
        String tempMem = this.tracker.memUsage(this.tracker.context);
        if (null != tempMem && !tempMem.equals("")) {
            this.tracker.addMemEvent(System.currentTimeMillis(), this.tracker.memUsage(this.tracker.context));
        }

        String type = "";
        // Checks run in the order wifi, mobile, ethernet, so a connection matching several is
        // recorded as the first; offline records an empty type.
        if (this.tracker.isOnline(this.tracker.context)) {
            if (this.tracker.isWifi(this.tracker.context)) {
                type = "wifi";
            } else if (this.tracker.isMobile(this.tracker.context)) {
                type = this.tracker.mobileType(this.tracker.context);
            } else if (this.tracker.isEthernet(this.tracker.context)) {
                type = "ethernet";
            } else {
                type = "other";
            }
        } else {
            type = "";
        }

        this.tracker.addCountEvent(System.currentTimeMillis(), type);
        this.tracker.startNetworkThread();

        String validIp = this.tracker.getLastValue();
        if (validIp != null && !validIp.equals("") && AnalyticsWebExporter.isValidIp(validIp)) {
            this.tracker.addIpEvent(System.currentTimeMillis(), this.tracker.getLastValue());
        } else {
            this.tracker.addIpEvent(System.currentTimeMillis(), "0.0.0.0");
        }
    }
}
