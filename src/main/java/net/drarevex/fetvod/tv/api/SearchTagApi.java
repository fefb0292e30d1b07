/*
 * Builds a keyword search against searchTag/list/v2.0 as a POST AuthJsonRequest. Its success
 * listener is a SearchTagRequest and its error listener a SearchTagErrorListener, both pointing
 * back at this instance. The constructor queues it immediately. After a 401, TokenRefreshCallback
 * calls register to queue the same object again. Subclasses must implement onSuccess; the raw-data
 * and error hooks default to nothing or to logging.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.request.AuthJsonRequest;
import lib.json.ApiResponse;

public abstract class SearchTagApi {
    private static final String SEARCH_PATH = "searchTag/list/v2.0";
    /**
     * Held per instance; register() resubmits the request this instance built.
     */
    private AuthJsonRequest request;
    static final String TAG = "Rc";

    public SearchTagApi(Context context, Class classType, String keyword) {
        HashMap params = new HashMap();
        params.put("keyword", keyword);
        // request method 1 (POST)
        request = new AuthJsonRequest(1, SEARCH_PATH, params, new SearchTagRequest(this, context, classType, SEARCH_PATH, params, context), new SearchTagErrorListener(this, classType, context));

        register();
    }


    /**
     * Queues under the SearchTagApi class key; each call submits the stored request object again.
     */
    public void register(){
        AppController.getInstance().addToRequestQueue(SearchTagApi.class, request);

    }

    protected abstract void onSuccess(ApiResponse response);

    protected void onSuccessRaw(ApiResponse rawResponse, int httpResponseCode, String message, int status) {
    }

    protected void onError(int httpResponseCode, String message, int status) {
        Logger.error(TAG, "API ERROR: message = " + message + ",code=" + status);
    }

    protected void onErrorResponse(int httpResponseCode, String message, int status, ApiResponse response) {
        Logger.error(TAG, "API ERROR: message = " + message + "code=" + status);
    }
}
