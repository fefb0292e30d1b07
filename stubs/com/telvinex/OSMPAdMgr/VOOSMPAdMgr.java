// Stand-in for the OSMP ad manager's com.telvinex.OSMPAdMgr.VOOSMPAdMgr (the SDK jar is served by no
// registry here): the ad manager the app drives. Made by VOOSMPAdMgrFactory; the implementation is
// VOOSMPAdMgrImpl.
package com.telvinex.OSMPAdMgr;

import com.telvinex.OSMPPlayer.VOCommonPlayer;

public interface VOOSMPAdMgr {
    VOOSMPAdType.VO_OSMP_AD_RETURN_CODE init(VOOSMPAdInitParam param);

    VOOSMPAdType.VO_OSMP_AD_RETURN_CODE unInit();

    /** The player whose content the ads go with; null to let go of it. */
    VOOSMPAdType.VO_OSMP_AD_RETURN_CODE setPlayer(VOCommonPlayer player);

    /** The ad call; its answer comes as ad events. */
    VOOSMPAdType.VO_OSMP_AD_RETURN_CODE setAdCallUrl(VOOSMPAdCallParam param);

    VOOSMPAdType.VO_OSMP_AD_RETURN_CODE setAdEventListener(VOOSMPAdEventListener listener);

    VOOSMPAdType.VO_OSMP_AD_RETURN_CODE setTrackingEventListener(VOOSMPTrackingEventListener listener);

    /** The position in the ad being played, in ms; -1 when no ad is played. */
    long getAdPosition();
}
