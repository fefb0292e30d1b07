/*
 * Requests the full ranking list from ranking/list, sending only the rating lock level, and
 * executes a RankingListHandler from the constructor; subclasses must implement both onSuccess and
 * onFailure.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class RankingListApi {

    protected abstract void onSuccess(ApiResponse response);
    protected abstract void onFailure(String Msg);

    public RankingListApi(Context context) {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
        RankingListHandler listener = new RankingListHandler(this, context, RankingListApi.class, "ranking/list", mapParams);
        listener.execute();
    }
}
