/*
 * Wraps a JSON-encoded SDK event string. The constructor parses it into mJSONObject and, for
 * events passing the IMADAI source check, looks up an extra object from the ad manager's IMADAI
 * SDK parameters under the name the event carries. Both getters return what the constructor
 * stored.
 */
package com.telvinex.OSMPAdMgr;

import com.telvinex.OSMPUtils.voLog;

import lib.json.JsonException;
import lib.json.ApiResponse;

class VOOSMPSDKEventInfoImpl implements VOOSMPSDKEventInfo {
    private static final String TAG = "@@@VOOSMPSDKEventInfoImpl";

    private ApiResponse mJSONObject = null;
    private Object mExtraObject = null;

    public VOOSMPSDKEventInfoImpl(VOOSMPAdMgrImpl adMgr, String sdkEventStr){
        if (sdkEventStr == null){
            voLog.e(TAG, "sdkEventStr is null!");
        } else {
            try {
                mJSONObject = new ApiResponse(sdkEventStr);
            } catch (JsonException e){
                voLog.e(TAG, "JSONException caught when parsing sdkEvent: "
                        + e.getMessage() + ". SDKEvent string: " + sdkEventStr);
            }
        }

        // A null or unparsable string leaves mJSONObject null, which skips this lookup and leaves
        // mExtraObject null, as does an event without an extraObjParName.
        mExtraObject = null;
        if (mJSONObject != null
                && "IMADAI".equals(mJSONObject.r("eventSource"))){
            String extraObjParName = mJSONObject.r("extraObjParName");
            if (extraObjParName != null) {
                mExtraObject = adMgr.getSDKParam(VOOSMPAdType.VO_OSMP_SDK_ID.VO_OSMP_SDK_IMADAI, extraObjParName);
            }
        }
    }

    @Override
    public Object getExtraObject() {
        return mExtraObject;
    }

    @Override
    public ApiResponse getJSONObject(){
        return mJSONObject;
    }
}
