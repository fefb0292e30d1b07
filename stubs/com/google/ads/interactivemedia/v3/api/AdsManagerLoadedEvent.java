// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent (IMA
// is served by no registry here; the caller is com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor):
// a stream request has loaded.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {
    StreamManager getStreamManager();
}
