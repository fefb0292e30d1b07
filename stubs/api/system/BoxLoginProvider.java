/*
 * Stand-in for a Bandott box's own login app, which publishes the box's operator login as a content
 * provider (the app's manifest meta-data "bandott_login_uri" names it): one row of user_id, token, stb_id
 * and mobile. The launcher and the tests register it when the TV plays a Bandott box (-Dmodel).
 */
package system;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.json.JSONObject;

public class BoxLoginProvider extends ContentProvider {
    static final String[] COLUMNS = {"user_id", "token", "stb_id", "mobile"};
    /** The operator account the box is signed in with (purchase.json), or null. */
    public JSONObject account;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        if (account != null) {
            Object[] row = new Object[COLUMNS.length];
            for (int i = 0; i < COLUMNS.length; i++) row[i] = account.optString(COLUMNS[i]);
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
