package net.drarevex.fetvod.tv.auth.cdn;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Resends the request through RetryRunnable 2000 ms later while retries are left; after that the
 * owner's onFailure hears of it, as status 500 with API_SYSTEM_FAIL_TEXT and error code -1.
 */
class ErrorHandler implements Response.ErrorListener {
    final AuthCdnApi authApi;

    ErrorHandler(AuthCdnApi authApi) {
        this.authApi = authApi;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug(AuthCdnApi.TAG, "Error.Response , CDN :" + error);
        if (authApi.retryCount > 0) {
            authApi.handler.postDelayed(authApi.retryRunnable, 2000);
        } else {
            authApi.onFailure(500, AppController.getInstance().getString(R.string.API_SYSTEM_FAIL_TEXT), -1);
        }
    }
}
