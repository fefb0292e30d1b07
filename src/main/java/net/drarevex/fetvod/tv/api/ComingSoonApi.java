/*
 * Building a subclass sends a comingSoon/list request right away. It carries offset and length for
 * paging, the isMore and addBroadCastTime flags as "true"/"false" strings, and the user's parental
 * lock level as ratingLock. ComingSoonRequest routes the reply to onSuccess, or the failure
 * message to onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class ComingSoonApi {
    String tag = ComingSoonApi.class.getSimpleName();

    public ComingSoonApi(Context context, int offset, int length, boolean isMore, boolean addBroadCastTime) {
        HashMap params = new HashMap();
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        params.put("isMore", String.valueOf(isMore));
        params.put("addBroadCastTime", String.valueOf(addBroadCastTime));
        // The lock level is read once, at construction, so a later change needs a new instance.
        int userLockLevel = UserPrefs.getParentChildLockLevel(context);
        params.put("ratingLock", String.valueOf(userLockLevel));

        ComingSoonRequest preRecommendRequest = new ComingSoonRequest(this, context, RecommendListApi.class, "comingSoon/list", params);
        preRecommendRequest.execute();
    }

    protected abstract void onSuccess(ApiResponse object);

    protected abstract void onError(String message);


}
