/*
 * Builds an applyStatus/check request with no parameter map in the constructor.
 * ApplyStatusCallback calls the two abstract hooks with the status data or the error.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class ApplyStatusCheck
{
    public static final String tag = "n";

    public ApplyStatusCheck(Context context)
    {
        HashMap<String, String> params = null;

        ApplyStatusCallback callback = new ApplyStatusCallback(this, context, ApplyStatusCheck.class, "applyStatus/check", params);
        callback.cancel();
    }

    /**
     * Gets the status code, message and detail in addition to the raw response.
     */
    protected abstract void onSuccess(ApiResponse response, int apiStatus, String apiMessage, int apiStatusDetail);

    protected abstract void onError(int httpStatusCode, String errorMessage, int apiReturnCode);
}
