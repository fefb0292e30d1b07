/*
 * Reads and writes the campaign data and the viewer's dialog answers as single entries in a
 * preferences file, each write applied through apply(). saveCampaign writes its five fields in one
 * edit, so a reader sees either the whole old campaign or the whole new one. The getters return
 * fixed defaults (false, 0 or "") for keys that were never written.
 */
package net.drarevex.fetvod.tv.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The number-exchange campaign (AndroidTVActivity/get) and the viewer's answers to its dialogs.
 * Kept in the "user" preferences file beside the rest of the ad state (AdManager's counters).
 */
public class AdPrefs {

    /**
     * These keys live in the "user" file next to UserPrefs and AdManager keys, and the ad_ prefix
     * keeps them apart; renaming one leaves values already stored under the old name unread.
     */
    static final String KEY_SHOW_NUMBER_EXCHANGE = "ad_show_number_exchange";
    static final String KEY_ACTION_ID = "ad_action_id";
    static final String KEY_IMAGE = "ad_image";
    static final String KEY_LOGIN_QR_CODE = "ad_login_qr_code";
    static final String KEY_RENEW = "ad_is_renew";
    static final String KEY_PAYMENT_METHOD = "ad_has_payment_method";
    static final String KEY_READ_TERM_AGREE = "ad_read_term_agree";
    static final String KEY_NO_SHOW_AGAIN = "ad_no_show_again";

    /**
     * Opened on every call; Android caches one instance per file name within the process, so
     * repeated lookups return the same object.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(UserPrefs.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Whether the numberExchange menu entry is shown; off until AndroidTVActivity/get answers. */
    public static boolean isShowNumberExchange(Context context) {
        return prefs(context).getBoolean(KEY_SHOW_NUMBER_EXCHANGE, false);
    }

    public static void setShowNumberExchange(Context context, boolean show) {
        prefs(context).edit().putBoolean(KEY_SHOW_NUMBER_EXCHANGE, show).apply();
    }

    /**
     * Stores the campaign AndroidTVActivity/get returned (ActivityInfoCallback); the getters
     * below read it back.
     */
    public static void saveCampaign(Context context, int actionId, String image, String loginQrCode,
                                    boolean renew, boolean paymentMethod) {
        // One editor for all five values, so a newer campaign replaces every field together
        // instead of mixing old and new fields.
        prefs(context).edit()
                .putInt(KEY_ACTION_ID, actionId)
                .putString(KEY_IMAGE, image)
                .putString(KEY_LOGIN_QR_CODE, loginQrCode)
                .putBoolean(KEY_RENEW, renew)
                .putBoolean(KEY_PAYMENT_METHOD, paymentMethod)
                .apply();
    }

    /** The campaign's activity id, sent as activityId to serialNumberTV/redeem; 0 when none. */
    public static int getAdActionId(Context context) {
        return prefs(context).getInt(KEY_ACTION_ID, 0);
    }

    /** The campaign image's URL; "" when none. */
    public static String getAdImage(Context context) {
        return prefs(context).getString(KEY_IMAGE, "");
    }

    /** The URL shown as a QR code in the TV-code login of the campaign; "" when none. */
    public static String getAdLoginQrCode(Context context) {
        return prefs(context).getString(KEY_LOGIN_QR_CODE, "");
    }

    /**
     * false when no campaign has been saved.
     */
    public static boolean isRenew(Context context) {
        return prefs(context).getBoolean(KEY_RENEW, false);
    }

    public static boolean hasPaymentMethod(Context context) {
        return prefs(context).getBoolean(KEY_PAYMENT_METHOD, false);
    }

    /** Whether the viewer agreed to the campaign terms; not agreed until the agree button. */
    public static boolean isAdReadTermAgree(Context context) {
        return prefs(context).getBoolean(KEY_READ_TERM_AGREE, false);
    }

    /**
     * Kept under its own key, outside saveCampaign, so storing a new campaign leaves the viewer's
     * agreement as it was.
     */
    public static void setAdReadTermAgree(Context context, boolean agree) {
        prefs(context).edit().putBoolean(KEY_READ_TERM_AGREE, agree).apply();
    }

    /**
     * Like the agreement, this choice is not reset by saveCampaign.
     */
    public static void setAdNoShowAgain(Context context, boolean noShowAgain) {
        prefs(context).edit().putBoolean(KEY_NO_SHOW_AGAIN, noShowAgain).apply();
    }
}
