/*
 * Fetches one content item from "content/get" through one of three constructors. The content-only
 * form sends just id and type, and the paged form adds recommendId, offset, length and the
 * parental lock level. The four-argument form hands a paged fetch to a new RecommendContentGetApi.
 * Success reaches the abstract onSuccess, and failures reach onError, which does nothing unless
 * overridden.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class ContentGetApi {

    public ContentGetApi(Context context, int contentID, int contentType, String recommendId) {
        // This instance sends nothing itself. The new object makes the call with offset 0 and
        // limit 20, and its own callbacks receive the results.
        new RecommendContentGetApi(this, context, contentID, contentType, recommendId, 0, 20);
    }

    public ContentGetApi(Context context, int contentID, int contentType, String recommendId, int offset, int limit) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("contentId", String.valueOf(contentID));
        params.put("contentType", String.valueOf(contentType));
        // String.valueOf turns a null recommendId into the text "null" rather than failing.
        params.put("recommendId", String.valueOf(recommendId));
        params.put("length", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));

        ContentGetPageRequest contentGetAPI = new ContentGetPageRequest(this, context, ContentGetApi.class, "content/get", params, context);
        contentGetAPI.execute();
    }

    public ContentGetApi(Context context, int contentID, int contentType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("contentId", String.valueOf(contentID));
        params.put("contentType", String.valueOf(contentType));

        ContentGetRequest contentGetAPI = new ContentGetRequest(this, context, ContentGetApi.class, "content/get", params, context);
        contentGetAPI.execute();
    }

    protected abstract void onSuccess(ApiResponse response);

    protected void onError(String errorMessage) {

    }

}
