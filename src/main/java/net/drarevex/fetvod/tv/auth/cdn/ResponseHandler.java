package net.drarevex.fetvod.tv.auth.cdn;

import com.android.volley.Response;

import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Hands the "data" part of the response body to the owning API's onSuccess.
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
            // An exception thrown inside onSuccess is also caught below and only logged.
            authApi.onSuccess(result);
        } catch (JsonException e) {
            Logger.error(AuthCdnApi.TAG, "" + CommonUtils.formatStackTrace(e));
        } catch (NullPointerException e) {
            Logger.error(AuthCdnApi.TAG, "" + CommonUtils.formatStackTrace(e));
        }

    }
}
