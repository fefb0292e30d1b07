// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.AdPodInfo (IMA is served
// by no registry here; the caller is com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor): where an
// ad stands in its ad break.
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
    int getAdPosition();

    int getPodIndex();
}
