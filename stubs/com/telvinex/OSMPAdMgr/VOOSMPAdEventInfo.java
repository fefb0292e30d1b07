// Stand-in for the OSMP ad manager's com.telvinex.OSMPAdMgr.VOOSMPAdEventInfo (the SDK jar is served
// by no registry here): what comes with an ad event. Listeners cast it to the kind the event id
// names (VOOSMPAdInfo, VOOSMPNoAdVASTInfo, VOOSMPSDKEventInfo).
package com.telvinex.OSMPAdMgr;

public interface VOOSMPAdEventInfo {
}
