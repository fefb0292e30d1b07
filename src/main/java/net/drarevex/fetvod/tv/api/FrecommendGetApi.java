/*
 * Fetches frecommend/get for a single menuId, filtered by the parental lock level sent as
 * ratingLock. Results reach the empty onSuccess and onErrorMessage hooks, so callers subclass this
 * class to use them.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class FrecommendGetApi {

    protected void onSuccess(ApiResponse response) {
    }

    protected void onErrorMessage(String message) {
    }

    public FrecommendGetApi(Context context, int menuId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("menuId", String.valueOf(menuId));
        params.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));

        new FrecommendGetCallback(this, context, EventLogger.class, "frecommend/get", params).cancel();
    }
}
