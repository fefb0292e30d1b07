// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.AdsRenderingSettings (IMA
// is served by no registry here; the caller is com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor):
// which ad UI elements to show.
package com.google.ads.interactivemedia.v3.api;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AdsRenderingSettings {
    private Set<UiElement> uiElements = Collections.emptySet();

    AdsRenderingSettings() {
    }

    public void setUiElements(Set<UiElement> uiElements) {
        this.uiElements = uiElements == null ? Collections.<UiElement>emptySet() : new HashSet<>(uiElements);
    }
}
