/*
 * Returns a ProgramLoader's program list result to it. The response goes to onResponse. A failure
 * runs AuthApi's handling and then onComplete, which gets no details and is not called on success.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class ProgramListRequest extends AuthApi {
    final ProgramLoader listener;

    ProgramListRequest(ProgramLoader program, Context context, Class clazz, String apiPath, HashMap parameters) {
        super(context, clazz, apiPath, parameters);
        listener = program;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        listener.onResponse(response);
    }

    @Override
    protected void onFailure(int statusCode, String statusMessage, int code, ApiResponse response) {
        super.onFailure(statusCode, statusMessage, code, response);
        listener .onComplete ();
    }
}
