/*
 * Builds an estcontent/list page request for a content type, adding the parental lock level. The
 * outcome comes back through ContentListCallback into the two abstract hooks.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class ContentList
{
    public ContentList(Context context, int contentType, int offset, int length)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentType", String.valueOf(contentType));
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        params.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));

        ContentListCallback contentListCallback = new ContentListCallback(this, context, ContentList.class, "estcontent/list", params);
        contentListCallback.cancel();


    }

    protected abstract void onSuccess(ApiResponse response);

    /**
     * Receives only the HTTP status and message; the return code is not forwarded.
     */
    protected abstract void onError(int httpStatusCode, String errorMessage);
}
