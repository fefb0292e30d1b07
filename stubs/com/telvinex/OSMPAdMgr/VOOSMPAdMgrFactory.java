// Stand-in for the OSMP ad manager's com.telvinex.OSMPAdMgr.VOOSMPAdMgrFactory (the SDK jar is served
// by no registry here): makes the ad manager.
package com.telvinex.OSMPAdMgr;

public final class VOOSMPAdMgrFactory {
    private VOOSMPAdMgrFactory() {
    }

    /** A new ad manager; it also becomes the one VOOSMPAdMgrImpl.getInstance() returns. */
    public static VOOSMPAdMgr createInstance() {
        return new VOOSMPAdMgrImpl();
    }
}
