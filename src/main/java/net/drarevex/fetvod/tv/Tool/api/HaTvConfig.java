/*
 * Static constants and small lookups shared by the HaTV portal calls: key names, the header name,
 * and getters for the factory id, the box MAC and the customer phone.
 */
package net.drarevex.fetvod.tv.Tool.api;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.box.hatv.HaTVManager;

/**
 * Names and settings of the HaTV portal calls (csrf/Token, custInfo/QueryCustBuyInfo,
 * custInfo/StartCustService): the form keys, the CSRF header, the keys of the stored portal token
 * in PrefsStore, and the values sent with every call (factory id, box MAC, customer phone).
 */
public class HaTvConfig {

    // form keys sent to the portal
    public static final String facIdKey = "facId";
    public static final String packageNameKey = "packageName";
    public static final String macAddrKey = "macAddr";
    public static final String memberIdKey = "memberId";
    public static final String telmKey = "telm";

    // keys of the QueryCustBuyInfo answer
    public static final String custNoKey = "custNo";
    public static final String custNameKey = "custName";
    public static final String custTelKey = "custTel";
    public static final String packNoKey = "packNo";
    public static final String billStartDateKey = "billSDate";
    public static final String billEndDateKey = "billEDate";
    /**
     * Capital A, unlike the other answer keys, so lookups must match this case.
     */
    public static final String activateKey = "Activate";

    /** The header that carries the token of csrf/Token. */
    public static final String csrfTokenHeader = "X-CSRF-TOKEN";

    // PrefsStore keys of the stored portal token and the time it was stored
    public static final String haTvTokenKey = "hatv_token";
    public static final String haTvTimeKey = "hatv_token_time";

    /** The manifest meta-data that holds the factory id the portal issued to this app. */
    public static final String facIdMetaData = "hatv_fac_id";

    /** The box's MAC address, set at start-up (AppController through HaTVManager.setMacAddress). */
    static String macAddress = "";

    /**
     * The factory id the portal knows this app by, read from the manifest meta-data
     * "hatv_fac_id"; "" when the build carries none.
     */
    public static String getAppSecret() {
        AppController app = AppController.getInstance();
        // With no application instance there is no manifest to read, so "" is returned instead of
        // failing.
        if (app == null) {
            return "";
        }
        String facId = app.getMetaDataString(app, facIdMetaData, "");
        // A null lookup result is also mapped to "", so callers never get null.
        return facId == null ? "" : facId;
    }

    public static String getMacAddress() {
        // setMacAddress(null) is allowed, and this getter turns it back into "".
        return macAddress == null ? "" : macAddress;
    }

    public static void setMacAddress(String mac) {
        // Stored as given, with no format check.
        macAddress = mac;
    }

    /** The customer's phone number, as the last QueryCustBuyInfo answer gave it. */
    public static String getHaToken() {
        // Delegates on every call and keeps no copy here, so a newer answer in HaTVManager shows
        // up at once.
        return HaTVManager.getHaToken();
    }
}
