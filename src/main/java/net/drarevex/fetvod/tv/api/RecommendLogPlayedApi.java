/*
 * Building a subclass reports a played item to recommend/logplayed with its content id and type
 * and the two recommendation ids; String.valueOf turns a null id into the text "null".
 * RecommendLogPlayedRequest passes the reply to onSuccess and failures to onError. By default
 * onError only logs the HTTP code, status and message.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;

public abstract class RecommendLogPlayedApi {
    String tag = RecommendLogPlayedApi.class.getName();

    public RecommendLogPlayedApi(Context context, int contentId, int contentType, String srcRecommendId, String recommendId) {
        HashMap params = new HashMap();
        params.put("contentId", String.valueOf(contentId));
        params.put("contentType", String.valueOf(contentType));
        params.put("srcRecommendId", String.valueOf(srcRecommendId));
        params.put("recommendId", String.valueOf(recommendId));
        RecommendLogPlayedRequest preRecommendRequest = new RecommendLogPlayedRequest(this, context, RecommendLogPlayedApi.class, "recommend/logplayed", params);
        preRecommendRequest.execute();
    }

    protected abstract void onSuccess(ApiResponse rawResponse);

    public void onError(int httpResponseCode, String message, int status) {
        Logger.debug(tag, "recommendLogPlayed onError statusCode:"+httpResponseCode+",code:"+status+",message:"+message);
    }
}
