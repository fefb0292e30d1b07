/*
 * Receives recommend/get responses and passes them to the owning RecommendGetApi, either plain or
 * with error, message and status code. Three-argument errors go to the owner's three-argument
 * onError, and failures go to the four-argument one.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.request.ResponseListener;

class RecommendGetHandler extends ResponseListener<ApiResponse> {
    final RecommendGetApi owner;
    final Context context;

    RecommendGetHandler(RecommendGetApi owner, Context context, Class clazz,
                        String endpoint, HashMap mapParams, Context mTmpContext) {
        super(context, clazz, endpoint, mapParams);
        this.owner = owner;
        this.context = mTmpContext;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }

    @Override
    protected void onSuccessData(ApiResponse response, int error, String message, int statusCode) {
        owner.onSuccessWithCode(response, error, message, statusCode);
    }

    @Override
    protected void onError(int path, String msg, int errorCode) {
        //if auth fails, fetch a new token; the request is queued again once it arrives
        if (path == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Logger.error(RecommendGetApi.TAG, "recommend/get" + "==API_AUTH_FAIL ====");
            new TokenRefreshHandler(this, context);
        }
        owner.onError(path, msg, errorCode);
    }

    @Override
    protected void onFailure(int path, String msg, int errorCode, ApiResponse apiResponse) {
        owner.onError(path, msg, errorCode, apiResponse);
    }
}
