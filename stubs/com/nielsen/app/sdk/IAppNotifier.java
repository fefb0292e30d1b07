// Stand-in for the Nielsen App SDK's com.nielsen.app.sdk.IAppNotifier (the Nielsen SDK is served by
// no registry here; the caller is com.telvinex.OSMPAdMgr.VOOSMPNielsenTrackingAdaptor): the SDK's
// event callback.
package com.nielsen.app.sdk;

public interface IAppNotifier {
    /** code 2001 = the SDK has started up. */
    void onAppSdkEvent(long timestamp, int code, String description);
}
