/*
 * Handles the unpaged content fetch for a ContentGetApi and forwards a success unchanged. Every
 * failure is logged, shown as a toast in the dialog context and passed to the owner's onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.ToastUtil;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class ContentGetRequest extends AuthApi {
    final ContentGetApi owner;
    final Context context;

    ContentGetRequest(ContentGetApi owner, Context context, Class<?> caller, String url, HashMap<String, String> headers, Context dialogContext) {
        super(context, caller, url, headers);
        this.owner = owner;
        this.context = dialogContext;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }

    @Override
    protected void onFailure(int httpStatus, String errorMessage, int errorCode, ApiResponse response) {
        super.onFailure(httpStatus, errorMessage, errorCode, response);
        // A bare "407" message is replaced before it is logged, toasted and forwarded, so all
        // three see the readable text. errorMessage must not be null here.
        if (errorMessage.equals("407")) {
            errorMessage = "網路錯誤：407";
        }
        Logger.debug(TAG,"ContentGetAPI onAPIError" + " message:"+ errorMessage);
        ToastUtil.showToast(context, errorMessage);
        owner.onError(errorMessage);
    }
}
