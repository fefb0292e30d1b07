/*
 * Builds a package/buy request for a package code and content id in the constructor.
 * PackageBuyCallback reports back to the empty onSuccess and onError, which subclasses override.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public class PackageBuy
{
    String tag = PackageBuy.class.getSimpleName();
    Context context;
    String packageCodeKey = "packageCode";

    public PackageBuy(Context context, String packageCode, int contentId)
    {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf turns a null package code into the text "null".
        params.put(packageCodeKey, String.valueOf(packageCode));
        params.put("contentId", String.valueOf(contentId));

        PackageBuyCallback callback = new PackageBuyCallback(this, context, PackageBuy.class, "package/buy", params);
        callback.cancel();
    }

    public void onSuccess(ApiResponse response)
    {

    }

    public void onError(int httpStatusCode, String errorMessage, int apiReturnCode)
    {

    }

}
