/*
 * Asks for one live channel's stream, using the ids carried by a poster. On success it passes the
 * poster, the channel-list answer captured at construction and the stream answer to the fragment,
 * which starts the player. On an API error it logs the details and takes the loading state down.
 */
package net.drarevex.fetvod.tv.channel;

import android.app.Activity;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.StreamGetApi;

/**
 * streaming/get for one live channel. Error codes get their dialogs from StreamGetApi; a stream
 * goes to the page, which starts the player.
 */
class ChannelStreamRequest extends StreamGetApi {
    final ChannelFragment fragment;
    final Activity activity;
    final Poster poster;
    final ApiResponse channelResponse;

    ChannelStreamRequest(ChannelFragment fragment, Activity activity, Poster poster, ApiResponse channelResponse) {
        // The streaming id, streaming type and content type all come from the poster, so the
        // poster must be non-null here.
        super(activity, poster.streamingId, poster.streamingType, poster.contentType);
        this.fragment = fragment;
        this.activity = activity;
        this.poster = poster;
        this.channelResponse = channelResponse;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        fragment.startLivePlayer(activity, poster, channelResponse, response);
    }

    @Override
    protected void onApiError(int statusCode, String apiName, int errorCode, ApiResponse errorResponse) {
        Logger.error(fragment.tag, "fetchChannelStream StreamGetAPI error:" + apiName + " code:" + errorCode + " response:" + errorResponse);
        // Clears the loading state so the page is not left waiting after a failed stream lookup.
        fragment.dismissLoading(activity);
    }
}
