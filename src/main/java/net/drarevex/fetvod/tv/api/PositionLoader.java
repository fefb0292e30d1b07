/*
 * Requests the stored position for a streaming id from its constructor, through AuthApiAdapterB. A
 * subclass must implement onResponse. onError is an optional no-op that receives the status code,
 * status message and code.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class PositionLoader{
    String tag = PositionLoader.class.getName();

    public PositionLoader(Context context, int streamingId) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("streamingId", String.valueOf(streamingId));
        new AuthApiAdapterB(this, context, PlayUpdateApi.class,
                "position/get", parameters).execute();
    }

    public abstract void onResponse(ApiResponse response);
    public void onError(int statusCode, String statusMessage, int code) {};
}
