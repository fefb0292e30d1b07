/*
 * Hands the now/get path with an empty parameter map to a NowGetCallback. Results arrive through
 * onSuccess, and failures arrive as one message string through onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class NowGetRequest
{

    public NowGetRequest(Context context)
    {

        Class clazz = NowGetRequest.class;

        HashMap<String, String> parameters = new HashMap<String, String>();

        new NowGetCallback(this, context, clazz, "now/get", parameters).cancel();
    }

    protected abstract void onSuccess(ApiResponse response);

    protected abstract void onError(String message);

}
