/*
 * Builds a topApplyStatus/check request with no parameter map in the constructor.
 * TopApplyStatusCallback calls the abstract onSuccess with status details, or onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class TopApplyStatusCheck
{
    public static final String tag = "p";

    public TopApplyStatusCheck(Context context)
    {
        HashMap<String, String> params = null;

        TopApplyStatusCallback callback = new TopApplyStatusCallback(this, context, TopApplyStatusCheck.class, "topApplyStatus/check", params);
        callback.cancel();
    }

    /**
     * Gets the status code, message and detail along with the raw response.
     */
    protected abstract void onSuccess(ApiResponse response, int apiStatus, String apiMessage, int apiStatusDetail);

    protected abstract void onError(int httpStatusCode, String errorMessage, int apiReturnCode);
}
