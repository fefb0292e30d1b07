/*
 * Builds one AuthJsonRequest for recommend/get in the constructor, wiring RecommendGetHandler for
 * responses and RecommendAuthHandler for Volley errors, then queues it with register. Both retry
 * paths on a 401 call register again, so the same request object is queued each time. Unlike
 * RecommendListApi, it sends no rating lock or isMore flag.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.request.AuthJsonRequest;

public abstract class RecommendGetApi {
    static final String TAG = "Mc";

    private static final String ENDPOINT = "recommend/get";
    /**
     * Held per instance; register() and every token retry queue the request this instance built.
     */
    private AuthJsonRequest request;

    protected abstract void onSuccess(ApiResponse response);

    /**
     * Empty by default. RecommendGetHandler calls it with the response's error, message and status
     * code, so a subclass overrides it to see those values.
     */
    protected void onSuccessWithCode(ApiResponse response, int error, String message, int statusCode) {}


    protected void onError(int path, String msg, int errorCode) {
        Logger.error(TAG, "API ERROR: message = " + msg + "," + "code=" + errorCode);
    }

    protected  void onError(int path, String msg, int errorCode, ApiResponse apiResponse) {
        Logger.error(TAG, "API ERROR: message = " + msg + "code=" + errorCode);
    }

    public RecommendGetApi(Context context, Class cls, int id, int type, int offSet, int length) {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("recommendId", String.valueOf(id));
        mapParams.put("contentType", String.valueOf(type));
        mapParams.put("offset", String.valueOf(offSet));
        mapParams.put("length", String.valueOf(length));

        request = new AuthJsonRequest(1, ENDPOINT, mapParams,
                new RecommendGetHandler(this, context, cls, ENDPOINT, mapParams, context),
                new RecommendAuthHandler(this, cls, context));
        // The request must be assigned before register runs, since register queues whatever the
        // field holds.
        register();
    }

    public void register() {
        AppController.getInstance().addToRequestQueue(RecommendGetApi.class, request);
    }
}
