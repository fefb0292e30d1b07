/*
 * Subclasses get a verdict from each instance. The constructor queues the request at once; Volley
 * then calls AnswerListener or FailureListener, and these turn the outcome into onAllowed or
 * onDenied. handleResponse holds the single decision rule, isZeroCode. An empty resultCode marks a
 * local failure, because no zero code is empty.
 */
package net.drarevex.fetvod.tv.Tool.box.bandott;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import lib.json.ApiResponse;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Bandott's "unprovisioned status" query (qryFridayUnprovisionStatus.html): a form post of params
 * to apiUrl, sent on construction. The answer {resultCode, message, data} allows opening the
 * service when resultCode is zero ("0", "0000"); any other code, an unreadable answer or a network
 * failure denies it.
 */
public abstract class BandottOpenPermission {
    public static final String TAG = BandottOpenPermission.class.getSimpleName();

    public BandottOpenPermission(Context context, String apiUrl, HashMap<String, String> params) {
        // Only the parameter names are logged, not their values.
        Logger.debug(TAG, "BandottOpenPermission " + apiUrl + " params:" + params.keySet());
        FormRequest request = new FormRequest(this, apiUrl, params);
        // 30 s timeout and one retry; with multiplier 1.0, Volley doubles the timeout to 60 s for
        // that retry.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // Queued with this class as the tag.
        AppController.getInstance().addToRequestQueue(BandottOpenPermission.class, request);
    }

    protected abstract void onAllowed(String resultCode, String message, String data);

    protected abstract void onDenied(String resultCode, String message, String data);

    static boolean isZeroCode(String code) {
        // At least one character, all '0': "0" and "0000" pass, while null, "", " 0" and "00a"
        // fail.
        return code != null && code.matches("0+");
    }

    void handleResponse(String response) {
        try {
            ApiResponse answer = new ApiResponse(response);
            String resultCode = answer.optString("resultCode");
            String message = answer.optString("message");
            String data = answer.optString("data");
            Logger.debug(TAG, "BandottOpenPermission resultCode:" + resultCode + " message:" + message);
            if (isZeroCode(resultCode)) {
                onAllowed(resultCode, message, data);
            } else {
                onDenied(resultCode, message, data);
            }
        } catch (JsonException e) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
            // Empty code and data, with the parse error text as the message.
            onDenied("", "" + e.getMessage(), "");
        }
    }

    static class FormRequest extends StringRequest {
        final HashMap<String, String> params;

        FormRequest(BandottOpenPermission owner, String url, HashMap<String, String> params) {
            // POST, so Volley sends getParams as a form body; both listeners point back at the
            // owner.
            super(Method.POST, url, new AnswerListener(owner), new FailureListener(owner));
            this.params = params;
        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }
    }

    static class AnswerListener implements Response.Listener<String> {
        final BandottOpenPermission owner;

        AnswerListener(BandottOpenPermission owner) {
            this.owner = owner;
        }

        @Override
        public void onResponse(String response) {
            // Runs on the thread Volley delivers on, which is the main thread by default.
            owner.handleResponse(response);
        }
    }

    static class FailureListener implements Response.ErrorListener {
        final BandottOpenPermission owner;

        FailureListener(BandottOpenPermission owner) {
            this.owner = owner;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Logger.error(TAG, "BandottOpenPermission onErrorResponse:" + error);
            // Network failures and error statuses both end here, with the error text as the
            // message.
            owner.onDenied("", String.valueOf(error), "");
        }
    }
}
