/*
 * Stand-in for the OSMP ad manager's native library, the side of the tracking adaptors' native methods
 * (no registry serves it; the JVM cannot load it). Under Robolectric (@Config(shadows = ...)) it binds
 * those methods and hands each call on to the adaptor's ad manager, the stand-in VOOSMPAdMgrImpl: SDK
 * events to onSDKEvent, an IMA DAI ad's details to setAdDetails.
 */
package com.telvinex.OSMPAdMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Only holds the nested shadow classes; the private constructor keeps it from being instantiated.
 */
public final class NativeAdEngine {
    private NativeAdEngine() {
    }

    @Implements(VOOSMPIMADAITrackingAdaptor.class)
    public static class ShadowIMADAIAdaptor {
        /**
         * Robolectric injects the adaptor instance whose native method was called, so each call
         * reaches that adaptor's own ad manager.
         */
        @RealObject
        private VOOSMPIMADAITrackingAdaptor adaptor;

        @Implementation
        protected void nativeSendSDKEventToAdsMgr(long nativePlayer, String eventStr) {
            // The native player handle is ignored; the event string is passed on unchanged.
            adaptor.getAdMgr().onSDKEvent(eventStr);
        }

        @Implementation
        protected void nativeSetAdDetails(long nativePlayer, int podIndex, int adPosition, boolean isSkippable,
                                          int skipTimeOffset, String adId, String creativeId, String title) {
            // Every argument except the native handle is passed on in the same order.
            adaptor.getAdMgr().setAdDetails(podIndex, adPosition, isSkippable, skipTimeOffset, adId, creativeId, title);
        }
    }

    @Implements(VOOSMPMediaTailorTrackingAdaptor.class)
    public static class ShadowMediaTailorAdaptor {
        @RealObject
        private VOOSMPMediaTailorTrackingAdaptor adaptor;

        /**
         * Same path as the IMA shadow's event call; this adaptor has no ad-details method
         * shadowed.
         */
        @Implementation
        protected void nativeSendSDKEventToAdsMgr(long handler, String strEvent) {
            adaptor.getAdMgr().onSDKEvent(strEvent);
        }
    }
}
