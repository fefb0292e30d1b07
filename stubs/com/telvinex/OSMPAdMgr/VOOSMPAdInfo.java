// Stand-in for the OSMP ad manager's com.telvinex.OSMPAdMgr.VOOSMPAdInfo (the SDK jar is served by
// no registry here): the ad that VO_OSMP_AD_EVENT_AD_START announces.
package com.telvinex.OSMPAdMgr;

public interface VOOSMPAdInfo extends VOOSMPAdEventInfo {
    /** The ad's length in ms. */
    long getAdDuration();

    /** How far into the ad, in ms, it may be skipped. */
    long getSkipOffset();
}
