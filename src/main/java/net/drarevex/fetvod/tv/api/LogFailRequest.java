/*
 * Reports a failure for a product id, with its error message, to the androidPackage/logFail path
 * through a LogFailCallback. Both result hooks are empty, so callers override them only when they
 * need the outcome.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.Tool.Logger;
import lib.json.ApiResponse;

public class LogFailRequest {

    String tag = LogFailRequest.class.getSimpleName();

    public LogFailRequest(Context context, String id, String msg) {
        Logger.error(tag,"start");

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("produceId", ""+id);
        parameters.put("errorMsg", ""+msg);
        new LogFailCallback(this, context, LogFailRequest.class, "androidPackage/logFail", parameters).cancel();
    }

    protected  void onSuccess(ApiResponse response){}

    protected  void onError(int errorCode, String responseCode, int status){}
}
