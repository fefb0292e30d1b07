// Stand-in for the OSMP ad manager's com.telvinex.OSMPAdMgr.VOOSMPTrackingEventListener (the SDK jar
// is served by no registry here): the ad tracking events the app listens to. Called on the main
// thread.
package com.telvinex.OSMPAdMgr;

public interface VOOSMPTrackingEventListener {

    enum VO_OSMP_TRACKING_EVENT_ID {
        /** info.getVASTErrorCode() tells the VAST error */
        VO_OSMP_TRACKING_EVENT_ERROR,
        VO_OSMP_TRACKING_EVENT_REACHED_AD_POSITION_MS,
        VO_OSMP_TRACKING_EVENT_VIEWED_AD_DURATION_PCT
    }

    /** Whether the listener sends the VAST tracking requests itself (false: the manager does). */
    boolean handleVASTEvents();

    VOOSMPAdType.VO_OSMP_AD_RETURN_CODE onTrackingEvent(VO_OSMP_TRACKING_EVENT_ID id, VOOSMPTrackingEventInfo info);
}
