/*
 * Records an app event such as open, close, login or logout by passing it to the event/insert
 * endpoint through BookingEventCallback. Because of the token check, nothing is created when the
 * stored token is null or empty, so callers can construct an EventLogger without first checking
 * the login state.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class EventLogger {
    /**
     * These event names are public and non-final, and any other string may also be passed as
     * event.
     */
    public static String EVENT_OPEN = "open";
    public static String EVENT_CLOSE = "close";
    public static String EVENT_LOGIN = "login";
    public static String EVENT_LOGOUT = "logout";

    protected void onStart() {
    }

    protected void onSuccess(ApiResponse response) {
    }

    public EventLogger(Context context, String event) {
        String token = UserPrefs.getToken(AppController.getInstance());
        // events are only sent for a logged-in user
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, String> params = new HashMap<>();
            // String.valueOf turns a null event into the text "null" rather than failing.
            params.put("event", String.valueOf(event));
            new BookingEventCallback(this, context, EventLogger.class, "event/insert", params).cancel();
        }
    }

}
