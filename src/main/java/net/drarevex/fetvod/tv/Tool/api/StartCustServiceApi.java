/*
 * Posts the app secret, a caller-supplied member token, the stored HA token and the MAC address to
 * the start-customer-service endpoint as soon as an instance is built, and reports the outcome
 * through two abstract hooks. Replies go to StartCustServiceListener, which calls
 * onCustServiceSuccess. Failures go to StartCustServiceErrorListener, which either posts
 * retryRunnable after 2 s or, with no retries left, calls onCustServiceError. Each retry fetches a
 * new token, then re-queues the same request object and lowers retryCount, so at most three
 * retries run.
 */
package net.drarevex.fetvod.tv.Tool.api;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;

public abstract class StartCustServiceApi {
    public static final String logTag = "net.drarevex.fetvod.tv.Tool.a.b.q";
    Class<StartCustServiceApi> apiClass = StartCustServiceApi.class;
    String requestUrl = "https://api.portal.example:83/custInfo/StartCustService";
    private StringRequest authRequest;
    private com.android.volley.RequestQueue requestQueue;
    String codeOne = "001";
    String codeTwo = "002";
    Response.Listener<String> responseListener;
    Response.ErrorListener errorListener;
    /**
     * Errors seen at 3, 2 and 1 each schedule a retry that lowers the count; an error at 0 calls
     * onCustServiceError, so this is the fourth failure.
     */
    int retryCount = 3;

    public StartCustServiceApi(Context context, String token) {
        responseListener = new StartCustServiceListener(this);
        errorListener = new StartCustServiceErrorListener(this);

        Logger.debug(logTag, "HATVStartCustServiceGetAPI start ");
        HashMap params = new HashMap();
        params.put(HaTvConfig.facIdKey, HaTvConfig.getAppSecret());
        params.put(HaTvConfig.memberIdKey, token);
        params.put(HaTvConfig.telmKey, HaTvConfig.getHaToken());
        params.put(HaTvConfig.macAddrKey, HaTvConfig.getMacAddress());
        Logger.debug(logTag, "HATVStartCustServiceGetAPI String:" + requestUrl + " params:" + new ApiResponse(params).toString());
        authRequest = new StartCustServiceRequest(this, 1, requestUrl, responseListener, errorListener, params);
        authRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, 1.0f));
        startAuthRequest();
        Logger.debug(logTag, "HATVStartCustServiceGetAPI authRequest:" + authRequest);
    }

    public Handler handler = new Handler();

    /**
     * One runnable per instance, posted on handler after each failure while retries remain; it
     * runs on the thread that constructed this object.
     */
    public Runnable retryRunnable = new AuthRetryRunnable(this);

    public void startAuthRequest() {
        addToRequestQueue(authRequest);
    }

    public <T> void addToRequestQueue(com.android.volley.Request<T> request) {
        request.setTag(logTag);
        Logger.error(logTag, "=======HATVStartCustServiceGetAPI addToRequestQueue============");
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 0, 1f));
        getRequestQueue().add(request);
    }

    public com.android.volley.RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AppController.getInstance());
        }
        return requestQueue;
    }

    protected abstract void onCustServiceError(String tag, String name);

    protected abstract void onCustServiceSuccess(String tag, String name);

}
