/*
 * Stand-in for the TV system's provider of android.media.tv.TvContract (authority "android.media.tv"),
 * which Robolectric does not have. It keeps the rows an app publishes for the home screen as the
 * provider does: channels (content://android.media.tv/channel[/<id>], each channel's logo at
 * /channel/<id>/logo) and preview programs (/preview_program[/<id>], ?channel=<id> for one channel's),
 * each row with its _id and the publishing package, a channel not browsable until the system makes it
 * so, a program only on a known channel, and a channel's programs gone with it. The launcher and the
 * tests register it before the app starts; only what the app calls is here.
 */
package system;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TvProvider extends ContentProvider {
    private final Map<Long, ContentValues> channels = new LinkedHashMap<>();
    private final Map<Long, ContentValues> programs = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private Map<Long, ContentValues> table(Uri uri) {
        String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        if (first.equals("channel")) return channels;
        if (first.equals("preview_program")) return programs;
        throw new IllegalArgumentException("unknown URI " + uri);
    }

    /** The rows a URI names: one by its id, a channel's programs, or the whole table. */
    private List<Long> ids(Uri uri) {
        Map<Long, ContentValues> table = table(uri);
        List<Long> ids = new ArrayList<>();
        String channel = uri.getQueryParameter("channel");
        for (Map.Entry<Long, ContentValues> row : table.entrySet()) {
            if (uri.getPathSegments().size() > 1 && row.getKey() != Long.parseLong(uri.getPathSegments().get(1))) continue;
            if (channel != null && !channel.equals(row.getValue().getAsString(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID))) continue;
            ids.add(row.getKey());
        }
        return ids;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Map<Long, ContentValues> table = table(uri);
        List<Long> ids = ids(uri);
        if (projection == null) {
            List<String> columns = new ArrayList<>();
            for (long id : ids) for (String key : table.get(id).keySet()) if (!columns.contains(key)) columns.add(key);
            projection = columns.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (long id : ids) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) row[i] = table.get(id).get(projection[i]);
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Map<Long, ContentValues> table = table(uri);
        ContentValues row = new ContentValues(values);
        if (table == programs && !channels.containsKey(row.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID))) {
            throw new IllegalArgumentException("no channel " + row.get(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID));
        }
        long id = nextId++;
        row.put(TvContract.BaseTvColumns._ID, id);
        row.put(TvContract.BaseTvColumns.COLUMN_PACKAGE_NAME, getCallingPackage() != null ? getCallingPackage() : getContext().getPackageName());
        if (table == channels && !row.containsKey(TvContract.Channels.COLUMN_BROWSABLE)) row.put(TvContract.Channels.COLUMN_BROWSABLE, 0);
        table.put(id, row);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        Map<Long, ContentValues> table = table(uri);
        List<Long> ids = ids(uri);
        for (long id : ids) {
            table.remove(id);
            if (table == channels) {
                programs.values().removeIf(program -> program.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID) == id);
            }
        }
        return ids.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Android's TV provider updates the rows the URI and selection name, but this stub always
        // throws.
        throw new UnsupportedOperationException("update is not used by the app");
    }

    @Override
    public String getType(Uri uri) {
        // This stub always returns null, while Android's TV provider returns the MIME type of
        // channel and program URIs.
        return null;
    }

    /** A channel's logo file (channel/<id>/logo), kept beside the channel rows. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> path = uri.getPathSegments();
        if (path.size() != 3 || !path.get(2).equals("logo") || !channels.containsKey(Long.parseLong(path.get(1)))) {
            throw new FileNotFoundException(uri.toString());
        }
        File logo = logo(Long.parseLong(path.get(1)));
        try {
            logo.getParentFile().mkdirs();
            logo.createNewFile();
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
        return ParcelFileDescriptor.open(logo, ParcelFileDescriptor.parseMode(mode));
    }

    /** Where a channel's logo is kept. */
    public File logo(long channelId) {
        return new File(getContext().getCacheDir(), "tv-provider/logo-" + channelId + ".png");
    }
}
