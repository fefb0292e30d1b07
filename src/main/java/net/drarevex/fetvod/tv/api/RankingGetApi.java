/*
 * Requests one ranking by id from ranking/get with the rating lock level, executing a
 * RankingGetHandler from the constructor. Both callbacks are abstract, so each subclass must
 * handle success and the failure message.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class RankingGetApi {

    protected abstract void onSuccess(ApiResponse response);
    protected abstract void onFailure(String Msg);

    public RankingGetApi(Context context, int rankingId) {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("rankingId", String.valueOf(rankingId));
        mapParams.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
        RankingGetHandler listener = new RankingGetHandler(this, context, RankingGetApi.class, "ranking/get", mapParams);
        listener.execute();
    }
}
