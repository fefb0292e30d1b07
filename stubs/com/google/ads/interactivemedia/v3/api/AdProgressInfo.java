// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.AdProgressInfo (IMA is
// served by no registry here; the caller is com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor): the
// progress of the ad being played, times in seconds.
package com.google.ads.interactivemedia.v3.api;

public interface AdProgressInfo {
    double getCurrentTime();

    double getDuration();

    int getAdPosition();

    int getTotalAds();

    double getAdBreakDuration();
}
