// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.Ad (IMA is served by no
// registry here; the caller is com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor): an ad of a
// loaded stream.
package com.google.ads.interactivemedia.v3.api;

public interface Ad {
    String getAdId();

    String getCreativeId();

    boolean isSkippable();

    String getTitle();

    AdPodInfo getAdPodInfo();
}
