/*
 * Requests recommended content for a recommend id from recommend/get through the AuthApi path,
 * sending paging, isMore and the rating lock level, and executes a RecommendListHandler from the
 * constructor. RecommendGetApi instead builds and queues its own request on the same endpoint.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class RecommendListApi {

    protected abstract void onSuccess(ApiResponse response);
    protected abstract void onFailure(String Msg);

    public RecommendListApi(Context context, int id, int type, int offSet, int length, boolean isMore) {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("recommendId", String.valueOf(id));
        mapParams.put("contentType", String.valueOf(type));
        mapParams.put("offset", String.valueOf(offSet));
        mapParams.put("length", String.valueOf(length));
        mapParams.put("isMore", String.valueOf(isMore));
        mapParams.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
        RecommendListHandler listener = new RecommendListHandler(this, context, RecommendListApi.class, "recommend/get", mapParams);
        listener.execute();
    }
}
