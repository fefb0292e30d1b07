/*
 * Asks the canLike/get endpoint about one stream, identified by streamingId, streamingType and
 * contentType, and returns the answer through the abstract onSuccess.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class CanLikeApi {

    /**
     * Empty hook that CanLikeCallback calls when the request fails; a subclass overrides it to
     * react to the failure.
     */
    protected void onStart() {

    }

    protected abstract void onSuccess(ApiResponse response);

    public CanLikeApi(Context context, int streamingId, int streamingType, int contentType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("streamingId", String.valueOf(streamingId));
        params.put("streamingType", String.valueOf(streamingType));
        params.put("contentType", String.valueOf(contentType));

        new CanLikeCallback(this, context, CanLikeApi.class, "canLike/get", params).cancel();
    }
}
