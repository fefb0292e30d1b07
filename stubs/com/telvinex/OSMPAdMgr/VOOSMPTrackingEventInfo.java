// Stand-in for the OSMP ad manager's com.telvinex.OSMPAdMgr.VOOSMPTrackingEventInfo (the SDK jar is
// served by no registry here): what comes with an ad tracking event.
package com.telvinex.OSMPAdMgr;

public interface VOOSMPTrackingEventInfo {
    /** Whether the event belongs to an ad (false: to the content). */
    boolean isAd();

    /** The VAST error code of a VO_OSMP_TRACKING_EVENT_ERROR. */
    int getVASTErrorCode();
}
