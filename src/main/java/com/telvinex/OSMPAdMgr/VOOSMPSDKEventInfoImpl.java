package com.telvinex.OSMPAdMgr;

import com.telvinex.OSMPUtils.voLog;

import i.c.g_2;
import i.c.j_2;

class VOOSMPSDKEventInfoImpl implements VOOSMPSDKEventInfo {
    private static final String TAG = "@@@VOOSMPSDKEventInfoImpl";

    private j_2 mJSONObject = null;
    private Object mExtraObject = null;

    /**
     * A null or unparseable event string leaves the JSON object null, and no exception is thrown.
     */
    public VOOSMPSDKEventInfoImpl(VOOSMPAdMgrImpl adMgr, String sdkEventStr){
        if (sdkEventStr == null){
            voLog.e(TAG, "sdkEventStr is null!");
        } else {
            try {
                mJSONObject = new j_2(sdkEventStr);
            } catch (g_2 e){
                voLog.e(TAG, "JSONException caught when parsing sdkEvent: "
                        + e.getMessage() + ". SDKEvent string: " + sdkEventStr);
            }
        }

        mExtraObject = null;
        // An extra object is looked up only for events whose eventSource is "IMADAI" and which
        // name an extraObjParName. It is read from the IMADAI SDK parameters, and otherwise stays
        // null.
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
    public j_2 getJSONObject(){
        return mJSONObject;
    }
}
