// Stand-in for the OSMP player SDK's com.telvinex.OSMPPlayer.VOOSMPAnalyticsExportListener (the SDK
// jar is served by no registry here): told on the main thread that analytics records are waiting;
// the listener fetches them with VOCommonPlayer.getAnalyticsExportPacket().
package com.telvinex.OSMPPlayer;

public interface VOOSMPAnalyticsExportListener {
    void onVOAnalyticsEvent();
}
