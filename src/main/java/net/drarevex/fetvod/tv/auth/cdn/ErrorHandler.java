package net.drarevex.fetvod.tv.auth.cdn;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Only logs the error. It calls no onFailure variant and posts no retry.
 */
class ErrorHandler implements Response.ErrorListener {
    final AuthCdnApi authApi;

    ErrorHandler(AuthCdnApi authApi) {
        this.authApi = authApi;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug(AuthCdnApi.TAG, "Error.Response , CDN :" + error);
    }
}
