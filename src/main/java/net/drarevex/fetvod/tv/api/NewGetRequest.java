/*
 * Builds the new/get query from newId, content type, paging values, the more flag and the stored
 * rating lock level. It hands the query to a NewGetCallback with this request as owner. Failures
 * arrive as a single message string.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.util.UserPrefs;
import lib.json.ApiResponse;

public abstract class NewGetRequest
{

    public NewGetRequest(Context context, int newId, int contentType, int offset, int length, boolean isMore)
    {

        HashMap<String, String> parameters = new HashMap<String, String>();

        parameters.put("newId", String.valueOf(newId));
        parameters.put("contentType", String.valueOf(contentType));
        parameters.put("offset", String.valueOf(offset));
        parameters.put("length", String.valueOf(length));
        // The boolean is sent as the text true or false.
        parameters.put("isMore", String.valueOf(isMore));
        parameters.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));

        new NewGetCallback(this, context, NewGetRequest.class, "new/get", parameters).cancel();
    }

    protected abstract void onSuccess(ApiResponse response);

    protected abstract void onError(String message);
}
