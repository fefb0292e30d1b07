/*
 * Passes estcontent/get results to a ContentGet. On failure it may show a dialog before handing
 * the message on.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class ContentGetCallback extends AuthApi {
    final ContentGet listener;
    final Context appContext;

    ContentGetCallback(ContentGet listener, Context context, Class api, String apiRoute, HashMap<String, String> params, Context appContext) {
        super(context, api, apiRoute, params);
        this.listener = listener;
        this.appContext = appContext;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        listener.onSuccess(response);
    }

    @Override
    protected void onFailure(int httpStatusCode, String message, int apiReturnCode, ApiResponse response) {
        super.onFailure(httpStatusCode, message, apiReturnCode, response);
        // A message of "407" is swapped for a fixed localized text and shown in a dialog on
        // appContext. A message of "401" is only logged, unless the status is 400 with return code
        // 2162. Either way, the listener then gets the possibly replaced message.
        if (message.equals("407")) {
            message = "網路錯誤：407";
            DialogHelper.showWithStyle(appContext, null, message
                    , false, R.drawable.wrong);
        } else if ((httpStatusCode != 400 || apiReturnCode != 2162) && message.equals("401")) {
            Logger.error(TAG, "ContentGetAPI Token Expired message:" + message);
        }
        listener.onErrorMessage(message);
    }
}
