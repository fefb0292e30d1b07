/*
 * Requests "videoUID/get" with a null header map on construction. VideoUidGetRequest passes the
 * response to the abstract onSuccess and stores the UID, while failures reach onError, which is
 * empty unless overridden.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;

public abstract class VideoUidGetApi {
    String tag = VideoUidGetApi.class.getName();

    public VideoUidGetApi(Context context) {
        Logger.debug(tag, "MemberUidGetAPI start");
        VideoUidGetRequest memberUidAPI = new VideoUidGetRequest(this, context, VideoUidGetApi.class,"videoUID/get", null, context);
        memberUidAPI.execute();
    }

    protected abstract void onSuccess(ApiResponse response);

    protected void onError(int httpStatus, String errorMessage, int errorCode) {

    }

}
