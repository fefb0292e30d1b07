/*
 * ContentGetApi subclass that sends the paged content request through super and discards the
 * result, since its onSuccess does nothing.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import lib.json.ApiResponse;

class RecommendContentGetApi extends ContentGetApi {
    final ContentGetApi owner;

    RecommendContentGetApi(ContentGetApi owner, Context context, int contentId, int contentType, String recommendId, int offset, int length) {
        super(context, contentId, contentType, recommendId, offset, length);
        // Set only after super has built and started the request.
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {

    }
}
