/*
 * Requests a page of the "want/list" for one content type as soon as it is built, sending offset,
 * length and the parental lock level as ratingLock. Subclasses handle success and may override the
 * empty onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class WantListApi {

    public WantListApi(Context context, int contentType, int offset, int length) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentType", String.valueOf(contentType));
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        // The lock level is read once, when the request is built.
        params.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
		WantListRequest wantListRequest = new WantListRequest(this, context, WantListApi.class, "want/list", params);
		wantListRequest.execute();
    }
   
    protected abstract void onSuccess(ApiResponse response);

    protected void onError(String errorMessage, int errorCode){
    }

}
