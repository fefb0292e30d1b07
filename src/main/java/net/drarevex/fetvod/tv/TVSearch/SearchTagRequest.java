/*
 * Turns the tag-search reply into one content search per usable tag. onSuccess checks the provider
 * context and the reply, then rebuilds provider.searchTags from tags that have results and a
 * contentType the provider handles. Next it calls provider.startSearchContent once per kept tag,
 * with the shared cursor and looper. Filtering finishes before the first start call, so every
 * request started here sees the same final list.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.content.Context;
import android.database.MatrixCursor;
import android.os.Looper;

import java.util.ArrayList;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.TVSearch.object.SearchTag;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.SearchTagV2Api;

class SearchTagRequest
    extends SearchTagV2Api
{
    final SearchProvider provider;
    final MatrixCursor cursor;
    final String query;
    final Looper looper;

    SearchTagRequest(SearchProvider searchProvider, Context context, String keyword, int searchType, int offset, int limit, String query, MatrixCursor cursor, Looper looper)
    {
        super(context, keyword, searchType, offset, limit);
        this.provider = searchProvider;
        this.query = query;
        this.cursor = cursor;
        this.looper = looper;
    }

    @Override
    protected void onSuccess(ApiResponse response, String message)
    {
        try
        {
            // Checked first so nothing is parsed or reset when the provider has no context. Like
            // the other checks, this ends in the catch and is only logged.
            if (provider.context == null)
            {
                Logger.debug(SearchProvider.logTag, "SearchTagListAPI2 context==null");
                throw new JsonException("context is null.");
            }
            if (response == null) {
                throw new JsonException("response is null.");
            }
            JsonArray tagList = response.o("searchTagList");
            if (tagList == null) {
                throw new JsonException("tagList is null.response no has searchTagList.");
            }
            Logger.debug(SearchProvider.logTag, "SearchTagListAPI2 20180515 tagList:" + tagList);
            int len = tagList.a();
            boolean[] hasResults = new boolean[len];
            // Replaced on every response. Each TagContentRequest takes this list's size as the number
            // of replies to wait for.
            provider.searchTags = new ArrayList<>();
            Logger.debug(SearchProvider.logTag, "SearchTagListAPI2 20180515 len:" + len);
            for (int i = 0; i < len; i++)
            {
                SearchTag tag = new SearchTag(tagList.o(i));
                Logger.debug(SearchProvider.logTag, "20180515 getSearchTag2 tag type=" + tag.contentType + " count:" + tag.count);
                // Example: counts 3, 0 and 5, where the first and last types are accepted, give
                // hasResults true, false, true and a two-tag list whose indices 0 and 1 are passed
                // on.
                if (tag.count > 0)
                {
                    hasResults[i] = true;
                    // A tag with results but some other type is marked in hasResults yet left out
                    // of searchTags.
                    if ((tag.contentType == provider.typeSearchTag) || (tag.contentType == provider.typeChannelList) || (tag.contentType == provider.typeSearchContent) || (tag.contentType == provider.typeOther)) {
                        provider.searchTags.add(tag);
                    }
                }
                else
                {
                    hasResults[i] = false;
                }
            }
            Logger.debug(SearchProvider.logTag, "20180515 getSearchTag2 searchTag size=" + provider.searchTags.size());
            // If no tag is kept, this loop does nothing, so no content search starts and nothing
            // from this path notifies the looper.
            for (int i = 0; i < provider.searchTags.size(); i++)
            {
                Logger.debug(SearchProvider.logTag, "20180515 searchTag2:[" + i + "]:" + provider.searchTags.get(i).toString());
                SearchTag tag = provider.searchTags.get(i);
                // i is the index in the filtered list, not in tagList.
                provider.startSearchContent(query, tag.contentType, cursor, looper, tag.count, i, tag.categoryType);
            }
            // Reached only after every start call returns without throwing, and skipped when the
            // helper is null.
            if (AppController.getInstance().getGoogleServiceHelper() != null) {
                AppController.getInstance().getGoogleServiceHelper().logSearch(query);
            }
        }
        catch (Exception e)
        {
            Logger.error(SearchProvider.logTag, "" + CommonUtils.formatStackTrace(e));
        }
    }

    /**
     * Only logs. provider.searchTags keeps its previous value and no content search starts.
     */
    @Override
    public void onError(int errorCode, String message, int errorType)
    {
        Logger.error(SearchProvider.logTag, "SearchTagListAPI2 20180515 message:" + message);
    }
}
