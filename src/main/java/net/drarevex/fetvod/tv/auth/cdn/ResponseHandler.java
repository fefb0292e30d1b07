package net.drarevex.fetvod.tv.auth.cdn;

import com.android.volley.Response;

import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Hands the "data" part of the response body to the owning API's onSuccess. A body that is not
 * JSON reaches its onFailure, as status 500 with API_SYSTEM_FAIL_TEXT and error code -1.
 */
class ResponseHandler implements Response.Listener<String> {
    final AuthCdnApi authApi;

    ResponseHandler(AuthCdnApi authApi) {
        this.authApi = authApi;
    }

    @Override
    public void onResponse(String response) {
        Logger.debug(AuthCdnApi.TAG, "CDN " + authApi.responseClass + " response:" + response);
        try {
            ApiResponse jsonResponse;
            jsonResponse = new ApiResponse(response);
            // Only the "data" member goes on to onSuccess; the rest of the body is dropped.
            ApiResponse result = jsonResponse.p("data");

            Logger.debug(AuthCdnApi.TAG, "CDN " + authApi.responseClass + " jsonObject :" + result);
            // An exception thrown inside onSuccess is also caught below and reported as a failure.
            authApi.onSuccess(result);
        } catch (JsonException e) {
            Logger.error(AuthCdnApi.TAG, "" + CommonUtils.formatStackTrace(e));
            authApi.onFailure(500, AppController.getInstance().getString(R.string.API_SYSTEM_FAIL_TEXT), -1);
        } catch (NullPointerException e) {
            Logger.error(AuthCdnApi.TAG, "" + CommonUtils.formatStackTrace(e));
            authApi.onFailure(500, AppController.getInstance().getString(R.string.API_SYSTEM_FAIL_TEXT), -1);
        }

    }
}
