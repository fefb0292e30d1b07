// Stand-in for the OSMP ad manager's com.telvinex.OSMPAdMgr.VOOSMPAdType (the SDK jar is served by
// no registry here; the tree holds only the manager's tracking adaptors). Only the enums and values
// the code names, plus VO_OSMP_AD_ERR_ARGUMENT for the stand-in's own argument checks.
package com.telvinex.OSMPAdMgr;

public final class VOOSMPAdType {

    private VOOSMPAdType() {
    }

    public enum VO_OSMP_AD_RETURN_CODE {
        VO_OSMP_AD_ERR_NONE,
        /** the ad manager (or the SDK behind an adaptor) is not initialized */
        VO_OSMP_AD_ERR_UNINITIALIZE,
        VO_OSMP_AD_ERR_UNKNOWN,
        /** a null or empty argument (the stand-in's own code) */
        VO_OSMP_AD_ERR_ARGUMENT
    }

    /** How the ad call URL is to be read. */
    public enum VO_OSMP_AD_CALL_TYPE {
        VO_OSMP_AD_CALL_VAST
    }

    /** The outside ad SDK an SDK parameter belongs to. */
    public enum VO_OSMP_SDK_ID {
        VO_OSMP_SDK_IMADAI
    }

    /** What an adaptor tells the ad manager about the user's actions. */
    public enum VO_OSMP_APP_NOTIFICATION_ID {
        VO_OSMP_APP_NOTIFICATION_CLICK_THROUGH
    }
}
