/*
 * Reports playback progress to play/update: contentId, contentType and streamingId identify the
 * item, currentPosition goes out as stopTime, and rejectDirty goes out as do_reject. The same
 * position is also given to PlayUpdateCallback so it can be logged with the result. This
 * constructor does not check the database crash flag.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public class PlayUpdateApi {

    public void onSuccess(ApiResponse response) {
    }

    public void onApiError(int statusCode, String apiName, int errorCode) {
    }

    public PlayUpdateApi(Context context, int contentId, int contentType, int streamingId, long currentPosition, int rejectDirty) {

        HashMap<String, String> params = new HashMap<>();
        params.put("contentId", String.valueOf(contentId));
        params.put("contentType", String.valueOf(contentType));
        params.put("streamingId", String.valueOf(streamingId));
        params.put("stopTime", String.valueOf(currentPosition));
        params.put("do_reject", String.valueOf(rejectDirty));

        new PlayUpdateCallback(this, context, PlayUpdateApi.class,
                "play/update", params, currentPosition).cancel();
    }
}
