/*
 * Ad event info that exposes an optional extra object and the event's JSON payload.
 */
package com.telvinex.OSMPAdMgr;

import lib.json.ApiResponse;

public interface VOOSMPSDKEventInfo extends VOOSMPAdEventInfo {
    public Object getExtraObject();
    public ApiResponse getJSONObject();
}
