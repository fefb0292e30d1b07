// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.CuePoint (IMA is served by
// no registry here; the caller is com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor): an ad break
// of a loaded stream, times in seconds.
package com.google.ads.interactivemedia.v3.api;

public interface CuePoint {
    double getStartTime();

    double getEndTime();

    boolean isPlayed();
}
