/*
 * Receives the per-type tag counts for a query and starts one content search for each tag that has
 * results. Replies for a query other than the fragment's current one are dropped; otherwise the
 * fragment's rows are cleared before the new searches begin. When the reply lists no tags, or all
 * counts are zero, it asks for recommendations. It also reports the query through the Google
 * service helper when one exists.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.content.Context;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.TVSearch.object.SearchTag;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.SearchTagV2Api;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;

class SearchTagCallback extends SearchTagV2Api {
    final TVSearchFragment fragment;

    final Context context;

    SearchTagCallback(TVSearchFragment fragment,Context context, String query, int strategy, int size, int limit, Context context2) {
        super(context, query, strategy, size, limit);
        this.fragment = fragment;
        this.context = context2;
    }

    @Override
    protected void onSuccess(ApiResponse response, String message) {
        // message carries the query this reply answers. Comparing it before the clear keeps a late
        // reply for an earlier query from wiping the current rows.
        if (!message.equals(fragment.query))
            return;
        fragment.rowsAdapter.clear();
        try {
            // j sums the counts of all tags, so it stays 0 when nothing was found.
            int j = 0;
            // In case we don't have a backing context
            // we ignore the API call result
            if (this.context == null) {
                Logger.debug(fragment.tag, "SearchTagListAPI2 context==null");
                // A null context, reply or tag list throws into the catch below, so the rows stay
                // cleared and no recommendation is requested.
                throw new JsonException("context is null.");
            }

            if (response == null) {
                throw new JsonException("response is null.");
            }

            JsonArray jsonTagList = response.optJsonArray("searchTagList");
            if (jsonTagList == null)
                throw new JsonException("tagList is null.response no has searchTagList.");
            int len = jsonTagList.length();
            Logger.debug(fragment.tag, "SearchTagListAPI2 20180515 len:" + len);
            for (int i = 0; i < len; i++) {

                SearchTag tag = new SearchTag(jsonTagList.optJsonObject(i));
                Logger.debug(fragment.tag,  "20210201  tag2 type=" + tag.contentType +" count:"+tag.count+", tag name ="+tag.name);
                int contentType = tag.contentType;

                // Tags with count 0 start no search, but i still counts them, so the index and
                // total passed on include their positions.
                if (tag.count > 0) {
                    j = j + tag.count;
                    fragment.fetchSearchContent(context, contentType, i, len, tag.name, tag.categoryType);
                }
            }
            // For example, two tags with counts 0 and 0 leave j at 0 and fall back to
            // recommendations.
            if (len == 0||j==0) {
                Logger.debug(fragment.tag, "SearchTagListAPI2 getRecommend len == 0:");
                fragment.getRecommend(context);
            }
            if (AppController.getInstance().getGoogleServiceHelper()!=null)
                AppController.getInstance().getGoogleServiceHelper().logSearch(fragment.query);

        } catch (Exception ex) {
            Logger.error(fragment.tag, "" + CommonUtils.formatStackTrace(ex));
        }
    }

    @Override
    public void onError(int reason, String message, int code) {
        Logger.debug(fragment.tag, "SearchTagListAPI2 onError:" + message);
        // Recommendations are requested only if no poster has been counted yet.
        if (fragment.offsetY == 0) {
            Logger.debug(fragment.tag, "SearchTagListAPI2 getRecommend onError");
            fragment.getRecommend(context);
        }
    }
}
