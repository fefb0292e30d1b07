/*
 * Holds process-wide customer values in static fields, and each setter turns null into "" so the
 * getters never return null. The MAC address and the app secret pass straight through to
 * HaTvConfig. Nothing here fills the customer fields: callers set them and read them back for
 * later portal calls. requestToken creates a TokenGetApi subclass whose callbacks only log, while
 * PrefsStore keeps the token itself.
 */
package net.drarevex.fetvod.tv.Tool.box.hatv;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.api.HaTvConfig;
import net.drarevex.fetvod.tv.Tool.api.PrefsStore;
import net.drarevex.fetvod.tv.Tool.api.TokenGetApi;

/**
 * The HaTV box's customer state, shared by the whole process: the values the portal's
 * QueryCustBuyInfo answer gave (customer number as billing id, customer phone as HaTV token,
 * package number as session token, bill start and end dates as user and STB ids), the box MAC and
 * the factory id. requestToken fetches the portal's CSRF token (csrf/Token), which PrefsStore keeps
 * for the later portal calls.
 */
public class HaTVManager {
    static final String logTag = HaTVManager.class.getSimpleName();

    /**
     * Static and unsynchronized, so there is one value per process and the last write wins.
     */
    private static String billingId = "";
    private static String haToken = "";
    private static String sessionToken = "";
    private static String userId = "";
    private static String stbId = "";

    /**
     * Instances carry no state; every member is static.
     */
    public HaTVManager() {
    }

    public static String getAppSecret() {
        return HaTvConfig.getAppSecret();
    }

    public static void setMacAddress(String macAddress) {
        HaTvConfig.setMacAddress(macAddress);
    }

    public static String getMacAddress() {
        return HaTvConfig.getMacAddress();
    }

    public static String getBillingId() {
        return billingId;
    }

    public static void setBillingId(String value) {
        billingId = value == null ? "" : value;
    }

    /** The customer's phone number; "" until QueryCustBuyInfo has answered. */
    public static String getHaToken() {
        return haToken;
    }

    public static void setHaToken(String value) {
        haToken = value == null ? "" : value;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static void setSessionToken(String value) {
        sessionToken = value == null ? "" : value;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String value) {
        userId = value == null ? "" : value;
    }

    public static String getStbId() {
        return stbId;
    }

    public static void setStbId(String value) {
        stbId = value == null ? "" : value;
    }

    /** Fetches a new portal token; PrefsStore holds it (and its time) once the answer is in. */
    public static void requestToken(Context context) {
        // Logs the stored token's time before asking again, so the log shows what the new request
        // replaces.
        Logger.debug(logTag, "requestToken stored token time:" + PrefsStore.getTimestamp(context));
        // The instance is not kept; its outcome shows up only through the logging callbacks below.
        new PortalTokenRequest(context);
    }

    /**
     * Its callbacks only log, so code that needs the token must read it from PrefsStore rather
     * than wait for a result here.
     */
    static class PortalTokenRequest extends TokenGetApi {
        PortalTokenRequest(Context context) {
            super(context);
        }

        @Override
        protected void onTokenReady() {
            Logger.debug(logTag, "HaTV portal token stored");
        }

        @Override
        protected void onTokenError(String tag, String name) {
            Logger.error(logTag, "HaTV portal token error " + tag + ":" + name);
        }
    }
}
