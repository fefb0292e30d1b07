/*
 * Builds a userRecommend/list page request for a fridayId with the parental lock level.
 * UserRecommendCallback passes the response to onSuccess and a failure message to onErrorMessage.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class UserRecommend {

    String tag = UserRecommend.class.getSimpleName();

    public UserRecommend(Context context, int offset, int length, String fridayId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        // fridayId is put as given, unlike the numeric values, which are converted with
        // String.valueOf.
        params.put("fridayId", fridayId);
        params.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));

        UserRecommendCallback userRecommendCallback = new UserRecommendCallback(this, context, RecommendListApi.class, "userRecommend/list", params);
        userRecommendCallback.cancel();
    }

    protected abstract void onErrorMessage(String message);

    protected abstract void onSuccess(ApiResponse response);
}
