/*
 * Requests the program list for a channel from its constructor, starting from today's date and
 * spanning a fixed day count. The subclass handles the result in onResponse.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class ProgramLoader {
    String tag = ProgramLoader.class.getSimpleName();
    /**
     * Sent as the day parameter, so every request carries day=3.
     */
    private final int dayCount = 3;

    public ProgramLoader(Context context, int channelId) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("channelId", String.valueOf(channelId));
        parameters.put("startDate", todayString());
        parameters.put("day", String.valueOf(dayCount));
        ProgramListRequest request = new ProgramListRequest(this, context, PpvListRequest.class, "program/list", parameters);
        request.execute ();
    }

    private String todayString () {
        return formatDate(Calendar.getInstance().getTime());
    }

    private String formatDate(Date date) {
        // A new formatter is built on each call. It gives a four-digit year and two-digit month
        // and day, separated by slashes, taken from the current time in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return dateFormat.format(date);
    }

    protected abstract void onResponse (ApiResponse response);
    public void onComplete () {};
}
