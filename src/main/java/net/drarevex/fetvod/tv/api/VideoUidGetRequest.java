/*
 * Handles the video UID call by giving the owner the response first and then saving the "UID"
 * field as the member id. Failures run the base handling and pass status, message and code to the
 * owner.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;
import net.drarevex.fetvod.tv.util.UserPrefs;

class VideoUidGetRequest extends AuthApi {
    final VideoUidGetApi owner;
    final Context context;

    VideoUidGetRequest(VideoUidGetApi owner, Context context, Class<?> caller, String url, HashMap<String, String> headers, Context dialogContext) {
        super(context, caller, url, headers);
        this.owner = owner;
        this.context = dialogContext;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
        // A missing UID field is stored as "-1". This runs after owner.onSuccess, so the owner's
        // callback runs before the new id is written.
        String id = response.optString("UID", "-1");
        UserPrefs.setMemberId(context, id);
    }

    @Override
    protected void onFailure(int httpStatus, String errorMessage, int errorCode, ApiResponse response) {
        super.onFailure(httpStatus, errorMessage, errorCode, response);
        owner.onError(httpStatus, errorMessage, errorCode);
    }
}
