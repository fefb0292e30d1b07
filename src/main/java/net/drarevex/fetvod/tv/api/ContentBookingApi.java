/*
 * Books, or cancels a booking for, one content item by posting contentId, contentType and an
 * action flag to "content/booking". It does this only when the stored user scope is not "default".
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class ContentBookingApi {

    public ContentBookingApi(Context context, int contentId, int contentType, boolean isBook) {
        Logger.debug("Avery ContentBooking post", "contentId:" + String.valueOf(contentId) +
                ",contentType:" + String.valueOf(contentType) + ",isBook:" + isBook);
        // With the "default" scope no request is built, so onSuccess is never reached for this
        // instance.
        if (!UserPrefs.getScope(AppController.getInstance()).equals("default")){
            HashMap<String, String> params = new HashMap<>();
            params.put("contentId", String.valueOf(contentId));
            params.put("contentType", String.valueOf(contentType));
            if (isBook) {
                params.put("action", String.valueOf(1)); //預約：1
            } else {
                params.put("action", String.valueOf(0)); //取消預約：0
            }

            // The same context serves both as the request context and as the one the error dialog
            // is shown in.
            ContentBookingRequest contentBookingRequest = new ContentBookingRequest(this, context, ContentBookingApi.class, "content/booking", params, context);
            contentBookingRequest.execute();
        }
    }

    /**
     * No-op hook; the class is concrete, so callers override it only when they need the response.
     */
    protected void onSuccess(ApiResponse response){}
}
