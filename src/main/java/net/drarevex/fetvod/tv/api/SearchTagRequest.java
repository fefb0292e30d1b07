/*
 * Success-side listener for the search-tag request that forwards each callback to its SearchTagApi
 * owner. Parsed responses go to onSuccess and raw data with code and status to onSuccessRaw.
 * Errors go to onError, and failures with the raw body go to onErrorResponse.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.request.ResponseListener;

class SearchTagRequest extends ResponseListener<ApiResponse> {
    final SearchTagApi owner;
    final Context appContext;

    SearchTagRequest(SearchTagApi owner, Context context, Class classType, String action, HashMap params, Context appContext) {
        super(context, classType, action, params);
        this.owner = owner;
        this.appContext = appContext;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }

    @Override
    protected void onSuccessData(ApiResponse response, int httpResponseCode, String message, int status) {
        owner.onSuccessRaw(response, httpResponseCode, message, status);
    }

    @Override
    protected void onError(int httpResponseCode, String message, int status) {
        // A 401 also starts a SearchTagAuthRetryHandler with this listener. Unlike the
        // error-listener path, the owner's onError below is still called in every case, including
        // 401.
        if (httpResponseCode == 401) {
            Logger.error(SearchTagApi.TAG, "searchTag/list/v2.0==API_AUTH_FAIL ====");
            new SearchTagAuthRetryHandler(this, appContext);
        }
        owner.onError(httpResponseCode, message, status);
    }

    @Override
    protected void onFailure(int httpResponseCode, String message, int status, ApiResponse rawResponse) {
        owner.onErrorResponse(httpResponseCode, message, status, rawResponse);
    }
}
