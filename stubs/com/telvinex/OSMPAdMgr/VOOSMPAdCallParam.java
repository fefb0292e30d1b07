// Stand-in for the OSMP ad manager's com.telvinex.OSMPAdMgr.VOOSMPAdCallParam (the SDK jar is served
// by no registry here): the ad call - its URL and how to read it (VAST).
package com.telvinex.OSMPAdMgr;

public class VOOSMPAdCallParam {
    private String adCallUrl;
    private VOOSMPAdType.VO_OSMP_AD_CALL_TYPE adCallType;

    public void setAdCallUrl(String adCallUrl) {
        this.adCallUrl = adCallUrl;
    }

    public String getAdCallUrl() {
        return adCallUrl;
    }

    public void setAdCallType(VOOSMPAdType.VO_OSMP_AD_CALL_TYPE adCallType) {
        this.adCallType = adCallType;
    }
}
