// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.AdErrorEvent (IMA is
// served by no registry here; the caller is com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor).
package com.google.ads.interactivemedia.v3.api;

public class AdErrorEvent {

    public interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }

    private final AdError error;

    AdErrorEvent(AdError error) {
        this.error = error;
    }

    public AdError getError() {
        return error;
    }
}
