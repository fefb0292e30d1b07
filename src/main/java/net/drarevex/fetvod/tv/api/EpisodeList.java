/*
 * Builds an episode/list page request for a content id and type, with mode fixed at "2".
 * EpisodeListCallback passes the response to the abstract onSuccess and a failure message to
 * onErrorMessage.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class EpisodeList
{
    public EpisodeList(Context context, int contentId, int contentType, int offset, int length)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentId", String.valueOf(contentId));
        params.put("contentType", String.valueOf(contentType));
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        params.put("mode", "2");

        EpisodeListCallback episodeListCallback = new EpisodeListCallback(this, context, ContentGetApi.class, "episode/list", params);
        episodeListCallback.cancel();
    }

    /**
     * No-op by default; override it to handle failures.
     */
    protected void onErrorMessage(String message) {

    }

    protected abstract void onSuccess(ApiResponse response);
}
