/*
 * Builds a bookingContent/list page request for one content type. BookingContentCallback passes
 * the result or error to the abstract hooks.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class BookingContent {


    public BookingContent(Context context, int contentType, int offset, int length){

        HashMap<String, String> params = new HashMap<>();
        params.put("contentType", String.valueOf(contentType));
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        // The current parental lock level from UserPrefs is added to each request.
        params.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
        BookingContentCallback callback = new BookingContentCallback(this, context, BookingContent.class, "bookingContent/list", params);
        callback.cancel();
    }


    protected abstract void onSuccess(ApiResponse response);

    /**
     * Only the HTTP status and message reach this hook; the callback drops the API return code.
     */
    protected abstract void onError(int httpStatusCode, String errorMessage);
}
