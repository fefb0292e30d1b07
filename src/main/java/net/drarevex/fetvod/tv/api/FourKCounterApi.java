/*
 * Building a subclass posts 4kCounter/get right away for the given menuId. It carries offset and
 * length for paging, isMore as a "true"/"false" string, and the user's parental lock level as
 * ratingLock. FourKCounterRequest passes the reply to onSuccess or the failure message to onError;
 * subclasses must implement both.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class FourKCounterApi {
    String tag = FourKCounterApi.class.getSimpleName();

    public FourKCounterApi(Context context, int menuId, int offset, int length, boolean isMore) {
        HashMap params = new HashMap();
        params.put("menuId", String.valueOf(menuId));
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        params.put("isMore", String.valueOf(isMore));
        int userLockLevel = UserPrefs.getParentChildLockLevel(context);
        params.put("ratingLock", String.valueOf(userLockLevel));
        FourKCounterRequest preRecommendRequest = new FourKCounterRequest(this, context, FourKCounterApi.class, "4kCounter/get", params);
        preRecommendRequest.execute();
    }

    protected abstract void onSuccess(ApiResponse rawResponse);
    protected abstract void onError(String message);

}
