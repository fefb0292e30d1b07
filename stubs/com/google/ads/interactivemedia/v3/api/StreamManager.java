// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.StreamManager (IMA is
// served by no registry here; the caller is com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor): the
// ads of a loaded stream.
package com.google.ads.interactivemedia.v3.api;

import java.util.List;

public interface StreamManager {
    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void addAdEventListener(AdEvent.AdEventListener listener);

    void init();

    void init(AdsRenderingSettings settings);

    List<CuePoint> getCuePoints();

    AdProgressInfo getAdProgressInfo();

    void destroy();
}
