/*
 * Hands estcontent/list results to a ContentList listener: the response on success, and the HTTP
 * status and message on failure.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class ContentListCallback extends AuthApi
{
    final ContentList listener;

    ContentListCallback(ContentList listener, Context context, Class api, String apiRoute, HashMap<String, String> params)
    {
        super(context, api, apiRoute, params);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(ApiResponse response)
    {
        listener.onSuccess(response);
    }

    @Override
    protected void onFailure(int httpStatusCode, String errorMessage, int apiReturnCode, ApiResponse response)
    {
        // The superclass failure handler is skipped, and the return code and response are dropped.
        listener.onError(httpStatusCode, errorMessage);
    }

}
