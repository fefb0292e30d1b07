// Stand-in for the OSMP player SDK's com.telvinex.OSMPPlayer.VOOSMPDrmLicenseManager (the SDK jar
// is served by no registry here): the DRM licence settings handed to the player with
// VOOSMPOpenParam.setDrmLicenseManager. It holds settings only; it acquires no licence.
package com.telvinex.OSMPPlayer;

import java.util.HashMap;

public interface VOOSMPDrmLicenseManager {
    /** Adds (or replaces) licence settings, e.g. "DRM_TYPE", "LA_URL", "CUSTOM_DATA". */
    void addPreference(HashMap<String, Object> preferences);
}
