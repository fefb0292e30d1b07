// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.UiElement (IMA is served by
// no registry here; the caller is com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor): an ad UI
// element. The caller takes a set of them from its parameters and names none.
package com.google.ads.interactivemedia.v3.api;

/**
 * This enum is empty in this stub; the SDK's UiElement has constants such as COUNTDOWN.
 */
public enum UiElement {
}
