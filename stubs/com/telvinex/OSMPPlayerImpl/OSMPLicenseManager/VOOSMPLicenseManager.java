// Stand-in for the OSMP player SDK's com.telvinex.OSMPPlayerImpl.OSMPLicenseManager.VOOSMPLicenseManager
// (the SDK jar is served by no registry here): makes the DRM licence settings object that the app
// hands to the player with VOOSMPOpenParam. It keeps the settings it is given; it requests no
// licence and makes no key.
package com.telvinex.OSMPPlayerImpl.OSMPLicenseManager;

import com.telvinex.OSMPPlayer.VOOSMPDrmLicenseManager;

import java.util.HashMap;
import java.util.Map;

public class VOOSMPLicenseManager implements VOOSMPDrmLicenseManager {
    private final Map<String, Object> preferences = new HashMap<>();

    private VOOSMPLicenseManager() {
    }

    /** A new, empty settings object (the name is spelled as the app calls it). */
    public static VOOSMPDrmLicenseManager newLicenseMangaer() {
        return new VOOSMPLicenseManager();
    }

    @Override
    public synchronized void addPreference(HashMap<String, Object> preferences) {
        if (preferences != null) {
            this.preferences.putAll(preferences);
        }
    }
}
