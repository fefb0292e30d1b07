/*
 * Builds an estcontent/get request for one title by id and type, with paging values and the
 * parental lock level. ContentGetCallback delivers the response to the abstract onSuccess and a
 * failure message to onErrorMessage.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class ContentGet {

    String tag = ContentGet.class.getSimpleName();

    public ContentGet(Context context, int contentId, int contentType, int offset, int length) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentId", String.valueOf(contentId));
        params.put("contentType", String.valueOf(contentType));
        params.put("length", String.valueOf(length));
        params.put("offset", String.valueOf(offset));
        params.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));

        ContentGetCallback contentGetCallback = new ContentGetCallback(this, context, ContentGet.class, "estcontent/get", params, context);
        contentGetCallback.cancel();
    }

    protected abstract void onSuccess(ApiResponse response);

    /**
     * Does nothing by default; override it to react to failures. It receives only the message,
     * which the callback may have replaced.
     */
    protected void onErrorMessage(String message) {

    }
}
