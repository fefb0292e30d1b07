/*
 * Runs a VideoUidGetApi call whose onSuccess is empty, so a successful response is discarded here;
 * the TokenResponseHandler is kept in outer.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import lib.json.ApiResponse;

class SilentApiAdapter extends VideoUidGetApi {
    final TokenResponseHandler outer;

    SilentApiAdapter(TokenResponseHandler tokenResponseHandler, Context context) {
        super(context);
        this.outer = tokenResponseHandler;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
    }
}
