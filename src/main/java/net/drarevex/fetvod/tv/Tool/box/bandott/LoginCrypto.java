/*
 * Reads the box's operator login from a content provider whose URI comes from manifest meta-data,
 * and returns it as a four-element array indexed by USER_ID, TOKEN, STB_ID and MOBILE.
 * getLoginInfo is static and keeps no state, so every call queries the provider again. Only the
 * first row is read. A missing meta-data entry, an empty cursor or a runtime failure leaves the
 * affected fields as "".
 */
package net.drarevex.fetvod.tv.Tool.box.bandott;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * The Bandott box's operator login, as the box's own login app publishes it: a content provider
 * whose URI the build names in the manifest meta-data "bandott_login_uri", read from its first row.
 * getLoginInfo gives {user_id, token, stb_id, mobile} (the Bandott user id sent as "user_id" /
 * "bandott_user_id", its login token, the box id and the phone number sent as "boxmobile"); every
 * field is "" when the build names no provider, the provider is missing or has no row.
 */
public class LoginCrypto {
    static final String TAG = LoginCrypto.class.getSimpleName();

    /** The manifest meta-data naming the box login provider's content URI. */
    public static final String LOGIN_URI_META_DATA = "bandott_login_uri";

    /**
     * Indexes into the array getLoginInfo returns, in the same order as COLUMNS, so info[TOKEN]
     * holds the value read from COLUMNS[TOKEN], which is "token".
     */
    public static final int USER_ID = 0;
    public static final int TOKEN = 1;
    public static final int STB_ID = 2;
    public static final int MOBILE = 3;

    static final String[] COLUMNS = {"user_id", "token", "stb_id", "mobile"};

    public static String[] getLoginInfo(Context context) {
        // Starts as empty strings so callers never see null, even for a column the provider lacks.
        String[] info = {"", "", "", ""};
        String uriText = AppController.getInstance().getMetaDataString(context, LOGIN_URI_META_DATA, "");
        if (TextUtils.isEmpty(uriText)) {
            Logger.error(TAG, "no " + LOGIN_URI_META_DATA + " in the manifest");
            return info;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(uriText), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                for (int i = 0; i < COLUMNS.length; i++) {
                    // getColumnIndex returns -1 for an absent column, and such a column, like a
                    // SQL NULL, keeps its "" slot; for example, a row with only user_id and token
                    // yields {id, token, "", ""}.
                    int column = cursor.getColumnIndex(COLUMNS[i]);
                    if (column >= 0 && !cursor.isNull(column)) {
                        info[i] = cursor.getString(column);
                    }
                }
            } else {
                Logger.error(TAG, "no box login at " + uriText);
            }
        } catch (RuntimeException e) {
            // A missing provider or a refused read leaves the login empty.
            Logger.error(TAG, "box login read failed:" + e);
        } finally {
            // Closing in finally releases the cursor on the success, empty-row and exception paths
            // alike.
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }
}
