/*
 * Subclasses receive onSuccess or onFailure for a link request that the constructor sends at once
 * to the fixed AppConstants.fuidBuidUrl. A server answer goes through handleResponse, and a
 * network failure goes through FailureListener. Both parse failures and network failures report
 * the code 999.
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
import net.drarevex.fetvod.tv.config.AppConstants;

/**
 * Tells Bandott which member (cp_customer) belongs to which Bandott user (bandott_user_id):
 * rtnFuidAndBuid.html, a form post sent on construction. The answer {errMsg, errCde} succeeds when
 * errCde is zero; any other code, an unreadable answer or a network failure is a failure.
 */
public abstract class BandottRtnFuidAndBuid {
    protected static final String TAG = BandottRtnFuidAndBuid.class.getSimpleName();

    public BandottRtnFuidAndBuid(Context context, HashMap<String, String> params) {
        // Logs the fixed URL and only the parameter names.
        Logger.debug(TAG, "BandottRtnFuidAndBuid " + AppConstants.fuidBuidUrl + " params:" + params.keySet());
        FormRequest request = new FormRequest(this, AppConstants.fuidBuidUrl, params);
        // Same policy as BandottOpenPermission: 30 s timeout, then one retry at 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(BandottRtnFuidAndBuid.class, request);
    }

    protected abstract void onSuccess(String errMsg, String errCde);

    protected abstract void onFailure(String errMsg, String errCde);

    void handleResponse(String response) {
        try {
            ApiResponse answer = new ApiResponse(response);
            String errMsg = answer.optString("errMsg");
            // 999 is passed as the default for a missing code; it is not all zeros, so such an
            // answer fails.
            String errCde = answer.optString("errCde", "999");
            // The whole code must be zeros: "0" and "000" succeed, while "1", "" and "0a" fail.
            if (errCde.matches("0+")) {
                onSuccess(errMsg, errCde);
            } else {
                onFailure(errMsg, errCde);
            }
        } catch (JsonException e) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
            // Parse failures reuse 999, and errMsg then holds the exception text instead of a
            // server message.
            onFailure("" + e.getMessage(), "999");
        }
    }

    static class FormRequest extends StringRequest {
        final HashMap<String, String> params;

        FormRequest(BandottRtnFuidAndBuid owner, String url, HashMap<String, String> params) {
            // POST with params as the form body; answers go to handleResponse and failures to
            // onFailure.
            super(Method.POST, url, new AnswerListener(owner), new FailureListener(owner));
            this.params = params;
        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }
    }

    static class AnswerListener implements Response.Listener<String> {
        final BandottRtnFuidAndBuid owner;

        AnswerListener(BandottRtnFuidAndBuid owner) {
            this.owner = owner;
        }

        @Override
        public void onResponse(String response) {
            owner.handleResponse(response);
        }
    }

    static class FailureListener implements Response.ErrorListener {
        final BandottRtnFuidAndBuid owner;

        FailureListener(BandottRtnFuidAndBuid owner) {
            this.owner = owner;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Logger.error(TAG, "BandottRtnFuidAndBuid onErrorResponse:" + error);
            // The VolleyError text becomes errMsg, with the same 999 code as a parse failure.
            owner.onFailure(String.valueOf(error), "999");
        }
    }
}
