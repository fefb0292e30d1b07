// Stand-in for the OSMP ad manager's com.telvinex.OSMPAdMgr.VOOSMPNoAdVASTInfo (the SDK jar is
// served by no registry here): comes with VO_OSMP_AD_EVENT_NO_AD_VAST - the ad call gave no ad.
package com.telvinex.OSMPAdMgr;

public interface VOOSMPNoAdVASTInfo extends VOOSMPAdEventInfo {
    /** The ad call URL that gave no ad. */
    String getNoAdVASTUrl();
}
