// Stand-in for the OSMP ad manager's com.telvinex.OSMPAdMgr.VOOSMPAdEventListener (the SDK jar is
// served by no registry here): the ad events the app listens to. Called on the main thread.
package com.telvinex.OSMPAdMgr;

public interface VOOSMPAdEventListener {

    enum VO_OSMP_AD_EVENT_ID {
        /** the ad call gave no ad; info is a VOOSMPNoAdVASTInfo */
        VO_OSMP_AD_EVENT_NO_AD_VAST,
        VO_OSMP_AD_EVENT_AD_BREAK_START,
        VO_OSMP_AD_EVENT_AD_POD_START,
        /** info is a VOOSMPAdInfo */
        VO_OSMP_AD_EVENT_AD_START,
        VO_OSMP_AD_EVENT_AD_END,
        VO_OSMP_AD_EVENT_AD_POD_END,
        VO_OSMP_AD_EVENT_AD_BREAK_END,
        /** a tracking adaptor's event; info is a VOOSMPSDKEventInfo */
        VO_OSMP_AD_EVENT_SDK_EVENT
    }

    VOOSMPAdType.VO_OSMP_AD_RETURN_CODE onAdEvent(VO_OSMP_AD_EVENT_ID id, VOOSMPAdEventInfo info);
}
