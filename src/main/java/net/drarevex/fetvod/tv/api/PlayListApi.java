/*
 * Requests the play/list endpoint for one page of a contentType, given by offset and length and
 * filtered by the parental lock level as ratingLock. PlayListCallback hands the response to
 * onSuccess or the failure's apiName to onErrorMessage, and subclasses must implement both.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class PlayListApi {

    protected abstract void onSuccess(ApiResponse response);

    protected abstract void onErrorMessage(String message);

    public PlayListApi(Context context, int contentType, int offset, int length) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentType", String.valueOf(contentType));
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        params.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));

        new PlayListCallback(this, context, PlayListApi.class,
                "play/list", params).cancel();
    }
}
