/*
 * Collects content for each kept search tag into one shared cursor and wakes waiters once all of a
 * query's tag requests have answered. Every instance with the same cursor shares one counter in
 * repliedTags. onSuccess and onError each count their reply before doing anything else. The reply
 * whose count reaches tagTotal notifies the looper if the cursor holds any rows.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.content.Context;
import android.database.MatrixCursor;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.ContentSearchV2Request;

/**
 * Adds one tag's search results to the cursor. The query's last reply wakes threads waiting on looper.
 */
class TagContentRequest
    extends ContentSearchV2Request
{
    final SearchProvider provider;
    final MatrixCursor cursor;
    final String query;
    final int tagIndex;
    final Looper looper;
    /** The number of tags of this query, taken when its requests are made. */
    final int tagTotal;

    // Replies received so far for each search cursor.
    private static final Map<MatrixCursor, Integer> repliedTags = new WeakHashMap<MatrixCursor, Integer>();

    /**
     * Adds one reply for this cursor under the map's lock and reports whether the count has
     * reached tagTotal. Example: with tagTotal 3, the calls return false, false, true. The entry
     * is never removed, so any later reply also returns true.
     */
    private boolean countReply()
    {
        synchronized (repliedTags)
        {
            Integer n = repliedTags.get(cursor);
            int replied = (n == null ? 0 : n.intValue()) + 1;
            repliedTags.put(cursor, Integer.valueOf(replied));
            return replied >= tagTotal;
        }
    }

    TagContentRequest(SearchProvider searchProvider, Context context, String keyword, int categoryId, int genreId, int sortType, int contentType, int offset, int pageSize, int extraParam, MatrixCursor cursor, String query, int tagIndex, Looper looper)
    {
        super(context, keyword, categoryId, genreId, sortType, contentType, offset, pageSize, extraParam);
        this.provider = searchProvider;
        this.cursor = cursor;
        this.query = query;
        this.tagIndex = tagIndex;
        this.looper = looper;
        // Read once here, so provider.searchTags must already hold the final filtered list when
        // this request is built.
        this.tagTotal = searchProvider.searchTags.size();
    }

    @Override
    protected void onSuccess(ApiResponse response)
    {
        // Counted before parsing, so a null or malformed reply still counts. If that is the last
        // reply, the exception skips the notify below.
        boolean lastReply = countReply();
        try
        {
            if (response == null) {
                throw new JsonException("Json Object is null.");
            }
            Logger.debug(SearchProvider.logTag, "getSearchContent2:" + response.toString());
            JsonArray contentList = response.o("contentList");
            if (contentList == null) {
                throw new JsonException("Json Object contentList is null.");
            }
            int len = contentList.a();
            Logger.debug(SearchProvider.logTag, "20180515 getSearchContent2 len:" + len);
            // An empty list returns before the notify below, unless it is the last reply.
            if (len <= 0 && !lastReply) {
                return;
            }
            for (int j = 0; j < len; j++)
            {
                Poster poster = new Poster(contentList.o(j));
                String contentJson = contentList.q(j);
                Logger.debug(SearchProvider.logTag, "20180515 getSearchContent2 poster:" + poster.toString());
                // duration in milliseconds, two hours when it can't be parsed
                int durationMillis = 7200000;
                try
                {
                    // Example: "90" gives 90 × 1000 × 60 = 5,400,000. A non-numeric value throws
                    // and keeps the default.
                    durationMillis = Integer.valueOf(poster.duration).intValue() * 1000 * 60;
                }
                catch (Exception e)
                {
                    Logger.error(SearchProvider.logTag, "duration:" + CommonUtils.formatStackTrace(e));
                }
                // Unlike channel rows, the image comes from imageUrl and the duration column holds
                // milliseconds.
                cursor.addRow(new Object[] { poster.chineseName, CommonUtils.getImageUrlWithResolution(poster.imageUrl), "", "", poster.year, Integer.valueOf(durationMillis), contentJson });
                Logger.debug(SearchProvider.logTag, "20180515 getSearchContent2 chineseName:" + poster.chineseName);
                Logger.debug(SearchProvider.logTag, "20180515 getSearchContent2 getImageUrl:" + CommonUtils.getImageUrlWithResolution(poster.imageUrl));
                Logger.debug(SearchProvider.logTag, "20180515 getSearchContent2 year:" + poster.year);
                Logger.debug(SearchProvider.logTag, "20180515 getSearchContent2 duration:" + poster.duration);
            }
            // Only logs; provider.count is not changed here.
            if (provider.count == 0) {
                Logger.debug(SearchProvider.logTag, "20180515 getSearchContent2 query:" + query);
            }
            // Notifies only for the last reply of the filtered tags, and only when the cursor has
            // at least one row. Otherwise waiters are not woken from here.
            if (lastReply && (cursor.getCount() > 0)) {
                // notifyAll needs the looper's monitor, hence the synchronized block; waiters must
                // wait on this same looper object.
                synchronized (looper)
                {
                    Logger.debug(SearchProvider.logTag, "20180515 getSearchContent2 : looper.notify() finishSearch:" + tagIndex + " searchTag.size():" + provider.searchTags.size() + " ,mc:" + cursor.getCount());
                    looper.notifyAll();
                }
            }
        }
        catch (Exception e)
        {
            Logger.error(SearchProvider.logTag, "getSearchContent2: " + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    public void onError(int errorCode, String message, int errorType) {
        // A failed request still counts as a reply, so the query can still reach tagTotal. The
        // same notify rule as in onSuccess applies.
        if (countReply() && (cursor.getCount() > 0)) {
            synchronized (looper)
            {
                looper.notifyAll();
            }
        }
    }
}
