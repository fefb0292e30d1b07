// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.AdEvent (IMA is served by
// no registry here; the caller is com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor): an event of a
// loaded stream's ads. The stand-in loads no stream, so it sends none.
package com.google.ads.interactivemedia.v3.api;

import java.util.Map;

public interface AdEvent {

    /**
     * The SDK has many more event types; this stub has only these three.
     */
    enum AdEventType {
        STARTED,
        CUEPOINTS_CHANGED,
        CLICKED
    }

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    AdEventType getType();

    Map<String, String> getAdData();

    Ad getAd();
}
