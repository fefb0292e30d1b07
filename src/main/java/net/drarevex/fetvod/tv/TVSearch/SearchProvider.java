/*
 * Answers search-suggestion queries synchronously by chaining asynchronous requests. query builds
 * an empty MatrixCursor with the columns of COLUMNS and starts ChannelListRequest.
 * requestSearchTags and startSearchContent start the later steps, and each step is handed the same
 * cursor and looper. On any thread other than main, query blocks on the looper object's monitor
 * until it is notified or WAIT_MILLIS pass, and then returns whatever rows have arrived.
 * searchTags is state shared by those steps for the query in progress.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.TVSearch.object.SearchTag;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Global (system) search suggestions, authority net.drarevex.fetvod.tv.TVSearch.SearchProvider
 * (res/xml/searchable.xml). A query lists the matching live channels (ChannelListRequest), then the
 * titles of every tag with results (SearchTagRequest, TagContentRequest). Each row carries the item's
 * JSON as the intent extra data, which MainActivity reads back as "intent_extra_data_key" when a
 * suggestion is picked.
 */
public class SearchProvider extends ContentProvider {
    public static final String logTag = SearchProvider.class.getSimpleName();
    public static final String AUTHORITY = "net.drarevex.fetvod.tv.TVSearch.SearchProvider";
    /** The order the request classes fill each row in. */
    static final String[] COLUMNS = {
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
            SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
            SearchManager.SUGGEST_COLUMN_DURATION,
            SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA
    };
    /** How long a query waits for the last tag's titles. */
    static final long WAIT_MILLIS = 10000L;

    /** The content types (search tags) whose titles are listed. */
    final int typeSearchTag = 1;
    final int typeChannelList = 2;
    final int typeSearchContent = 3;
    final int typeOther = 4;

    Context context;
    /** The tags with results of the query in progress. */
    ArrayList<SearchTag> searchTags = new ArrayList<>();
    /** Queries answered so far. */
    int count = 0;

    @Override
    public boolean onCreate() {
        context = getContext();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String query = null;
        // The text comes from selectionArgs[0] when it is passed there. Otherwise it is taken from
        // the last path segment, unless that segment is only the bare suggestion path, which means
        // nothing was typed.
        if (selectionArgs != null && selectionArgs.length > 0) {
            query = selectionArgs[0];
        } else if (uri != null && !SearchManager.SUGGEST_URI_PATH_QUERY.equals(uri.getLastPathSegment())) {
            query = uri.getLastPathSegment();
        }
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        // Blank input returns an empty cursor with the full column set and starts no request.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())) {
            return cursor;
        }
        query = query.trim();
        Logger.debug(logTag, "query:" + query);
        // The request helpers need a Looper on the thread that builds them; the provider's binder
        // thread has none of its own. Their answers arrive on the main thread.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        Looper looper = Looper.myLooper();
        // Given the cursor and the looper, so every later step fills the same cursor that this
        // call returns.
        new ChannelListRequest(this, context, cursor, query, looper);
        // On the main thread the answers can only arrive after this returns; the cursor fills in
        // then. Elsewhere the query waits for TagContentRequest to report the last tag.
        if (looper != Looper.getMainLooper()) {
            synchronized (looper) {
                try {
                    // wait releases the monitor, so a notify on looper can end it early. A timeout
                    // is treated the same as a notify: either way the cursor is returned as it
                    // stands.
                    looper.wait(WAIT_MILLIS);
                } catch (InterruptedException e) {
                    Logger.error(logTag, "query interrupted:" + e);
                }
            }
        }
        count++;
        Logger.debug(logTag, "query:" + query + " rows:" + cursor.getCount());
        return cursor;
    }

    /**
     * After the channels: the tag list of the query.
     */
    void requestSearchTags(String query, MatrixCursor cursor, Looper looper) {
        // Passes the same cursor and looper on, so the tag rows land in the cursor that query
        // returns.
        new SearchTagRequest(this, context, query, -1, -1, -1, query, cursor, looper);
    }

    /**
     * The titles of one tag; index is its place in searchTags.
     */
    void startSearchContent(String query, int contentType, MatrixCursor cursor, Looper looper, int tagCount, int index, int categoryType) {
        // tagCount and index go along with the request, so the step for the last tag can be told
        // apart from the others.
        new TagContentRequest(this, context, query, -1, -1, -1, contentType, 0, tagCount, categoryType, cursor, query, index, looper);
    }

    @Override
    public String getType(Uri uri) {
        return SearchManager.SUGGEST_MIME_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every write throws, so the provider only answers query and getType.
        throw new UnsupportedOperationException("search suggestions are read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("search suggestions are read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("search suggestions are read-only");
    }
}
