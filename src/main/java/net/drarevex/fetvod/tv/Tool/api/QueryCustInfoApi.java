/*
 * Posts the app secret, package name and MAC address to the customer buy-info endpoint as soon as
 * an instance is constructed, and turns the reply into analytics values plus one of two abstract
 * callbacks. The constructor builds the form fields and queues the request through
 * startAuthRequest and addToRequestQueue, on a queue created lazily per instance.
 * handleQueryResponse copies customer and billing values into AppController's analytics, then
 * calls onActivated or onNotActivated.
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

public abstract class QueryCustInfoApi {
    public static final String logTag = "net.drarevex.fetvod.tv.Tool.a.b.j";
    Class<QueryCustInfoApi> apiClass = QueryCustInfoApi.class;
    int retryCount = 3;
    String requestUrl = "https://api.portal.example:83/custInfo/QueryCustBuyInfo";
    String codeOne = "001";
    String codeTwo = "002";
    private StringRequest authRequest;
    private com.android.volley.RequestQueue requestQueue;
    Response.Listener<String> responseListener;
    Response.ErrorListener errorListener;

    public QueryCustInfoApi(Context context) {
        responseListener = new HaTVQueryCustInfoResponseListener(this);
        errorListener = new HaTVQueryCustInfoErrorListener(this);
        Logger.debug(logTag, "HATVQueryCustInfoGetAPI start ");
        HashMap params = new HashMap();
        params.put(HaTvConfig.facIdKey, HaTvConfig.getAppSecret());
        params.put(HaTvConfig.packageNameKey, context.getApplicationContext().getPackageName());
        params.put(HaTvConfig.macAddrKey, HaTvConfig.getMacAddress());
        Logger.debug(logTag, "HATVQueryCustInfoGetAPI String:" + requestUrl + " params:" + new ApiResponse(params).toString());
        authRequest = new HaTVQueryCustInfoRequest(this, 1, requestUrl, responseListener, errorListener, params);
        // addToRequestQueue then replaces this policy with one allowing no retries, so only that
        // later policy takes effect.
        authRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, 1.0f));
        startAuthRequest();
        Logger.debug(logTag, "HATVQueryCustInfoGetAPI authRequest:" + authRequest);
    }

    /**
     * Field initializers run before the constructor body, so handler and retryRunnable exist
     * before the request is queued; new Handler() needs a Looper on the constructing thread.
     */
    public Handler handler = new Handler();

    public Runnable retryRunnable = new HaTVRetryRunnable(this);

    public void startAuthRequest() {
        addToRequestQueue(authRequest);
    }

    void handleQueryResponse(ApiResponse response) {
        String custNo = response.a(HaTvConfig.custNoKey, "");
        String custName = response.a(HaTvConfig.custNameKey, "");
        String custTel = response.a(HaTvConfig.custTelKey, "");
        String packNo = response.a(HaTvConfig.packNoKey, "");
        String billSDate = response.a(HaTvConfig.billStartDateKey, "");
        String billEDate = response.a(HaTvConfig.billEndDateKey, "");
        String Activate = response.a(HaTvConfig.activateKey, "F");

        // The analytics setters do not match the field names: custNo goes to setBillingId, custTel
        // to setHaToken, packNo to setSessionToken, billSDate to setUserId and billEDate to
        // setStbId; custName is only logged.
        AppController.getInstance().analytics.setBillingId(custNo);
        AppController.getInstance().analytics.setHaToken(custTel);
        AppController.getInstance().analytics.setSessionToken(packNo);
        AppController.getInstance().analytics.setUserId(billSDate);
        AppController.getInstance().analytics.setStbId(billEDate);
        Logger.debug(logTag, "HATVQueryCustInfoGetAPI QueryCustInfo custNo:" + AppController.getInstance().analytics.getBillingId());
        Logger.debug(logTag, "HATVQueryCustInfoGetAPI QueryCustInfo custName:" + custName);
        Logger.debug(logTag, "HATVQueryCustInfoGetAPI QueryCustInfo custTel:" + AppController.getInstance().analytics.getHaToken());
        Logger.debug(logTag, "HATVQueryCustInfoGetAPI QueryCustInfo packNo:" + AppController.getInstance().analytics.getSessionToken());
        Logger.debug(logTag, "HATVQueryCustInfoGetAPI QueryCustInfo billSDate:" + AppController.getInstance().analytics.getUserId());
        Logger.debug(logTag, "HATVQueryCustInfoGetAPI QueryCustInfo billEDate:" + AppController.getInstance().analytics.getStbId());
        Logger.debug(logTag, "HATVQueryCustInfoGetAPI QueryCustInfo Activate:" + Activate);

        // Only the exact, case-sensitive string "T" calls onActivated(custTel, custNo); "t",
        // "true" or anything else calls onNotActivated.
        if (Activate.equals("T")) {
            onActivated(custTel, custNo);
        } else {
            onNotActivated();
        }
    }

    public <T> void addToRequestQueue(com.android.volley.Request<T> request) {
        request.setTag(logTag);
        Logger.error(logTag, "=======HATVQueryCustInfoGetAPI addToRequestQueue============");
        // A 30 s timeout, no retries and backoff multiplier 1 mean one failed attempt goes
        // straight to the error listener; the tag lets the queue's cancelAll(logTag) drop these
        // requests together.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 0, 1f));
        getRequestQueue().add(request);
    }

    public com.android.volley.RequestQueue getRequestQueue() {
        // Created on first use from the AppController context and reused for any later request
        // this instance queues.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AppController.getInstance());
        }
        return requestQueue;
    }


    protected abstract void onNotActivated();

    protected abstract void onActivated(String tel, String custNo);
}
