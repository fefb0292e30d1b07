// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.ImaSdkSettings (IMA is
// served by no registry here; the caller is com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor):
// the SDK settings the adaptor sets.
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {
    private String playerType;
    private boolean debugMode;

    ImaSdkSettings() {
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
