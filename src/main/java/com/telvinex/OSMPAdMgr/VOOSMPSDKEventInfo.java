package com.telvinex.OSMPAdMgr;

import i.c.j_2;

/**
 * Event info that carries a parsed JSON payload and an optional extra object.
 */
public interface VOOSMPSDKEventInfo extends VOOSMPAdEventInfo {
    public Object getExtraObject();
    public j_2 getJSONObject();
}
