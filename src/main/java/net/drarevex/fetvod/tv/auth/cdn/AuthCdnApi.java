/*
 * Base for a cached-free GET call whose outcome reaches subclasses through the onSuccess or
 * onFailure hooks, by way of ResponseHandler and ErrorHandler. The request is built once in the
 * constructor and reused. sendRequest queues it on the app's CDN queue, tagged with the response
 * class, and RetryRunnable calls sendRequest again after an error while retryCount is above zero.
 */
package net.drarevex.fetvod.tv.auth.cdn;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;

public abstract class AuthCdnApi {
    public static final String TAG = "d";
    String serviceId;
    int retryCount;
    public Handler handler;
    public Runnable retryRunnable;
    Response.Listener<String> responseListener;
    Response.ErrorListener errorListener;
    Class responseClass;
    private StringRequest request;

    public AuthCdnApi(Context context, Class responseClass, String url) {
        this.serviceId = "1008";
        // Three retries after the first attempt: errors while the count is 3, 2 and 1 each resend,
        // and the fourth error goes to onFailure, so there are at most four sends.
        this.retryCount = 3;
        this.handler = new Handler();
        this.retryRunnable = new RetryRunnable(this);
        this.responseListener = new ResponseHandler(this);
        this.errorListener = new ErrorHandler(this);

        Logger.debug(TAG + " " + responseClass, "AuthCDNAPI apiPath:" + url);
        this.responseClass = responseClass;
        // Method 0 is Volley's GET.
        request = new StringRequest(
                0,
                url,
                responseListener,
                errorListener
        );
        request.setShouldCache(false);
    }

    public void sendRequest() {
        AppController.getInstance().addToCdnRequestQueue(responseClass, request);
    }

    protected abstract void onSuccess(ApiResponse result);

    protected void onFailure(int state, String errorMessage, int statusCode) {

    }

    protected void onFailureWithData(int state, String errorMessage, int statusCode, ApiResponse result) {

    }

    protected void onResult(ApiResponse response, int state, String errorMessage, int statusCode) {

    }
}
