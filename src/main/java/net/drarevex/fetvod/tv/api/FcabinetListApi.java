/*
 * Requests a page of the fcabinet/list endpoint for one menuId, sending offset, length and the
 * parental lock level as ratingLock. FcabinetListCallback routes the outcome to onSuccess or
 * onErrorMessage, and both do nothing unless a subclass overrides them.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class FcabinetListApi {

    protected void onSuccess(ApiResponse response) {
    }

    protected void onErrorMessage(String message) {
    }

    public FcabinetListApi(Context context, int menuId, int offset, int length) {
        HashMap<String, String> params = new HashMap<>();
        params.put("menuId", String.valueOf(menuId));
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        params.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));

        new FcabinetListCallback(this, context, EventLogger.class, "fcabinet/list", params).cancel();
    }
}
