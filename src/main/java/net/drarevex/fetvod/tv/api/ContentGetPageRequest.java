/*
 * Handles the paged content fetch for a ContentGetApi and forwards a success as is. A failure is
 * sorted by message, status and code, and then the owner's onError runs with the possibly
 * rewritten message.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class ContentGetPageRequest extends AuthApi {
    final ContentGetApi owner;
    final Context context;

    ContentGetPageRequest(ContentGetApi owner, Context context, Class<?> caller, String url, HashMap<String, String> headers, Context dialogContext) {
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
        // errorMessage must be non-null, since equals is called on it. The 407 test comes first,
        // so a "407" message gets the dialog even when status and code are 400 and 2162.
        if (errorMessage.equals("407")) {
            errorMessage = "網路錯誤：407";
            DialogHelper.showWithStyle(context,  null, errorMessage, false, R.drawable.wrong);
        }else if(httpStatus==400&&errorCode==2162){
            // status 400 with code 2162 is not logged as an expired token
        }
        else if(errorMessage.equals("401")){
            Logger.error(TAG,"ContentGetAPI Token Expired " + "message:"+ errorMessage);
        }

        // Reached on every path, including the silent 400/2162 case.
        owner.onError(errorMessage);
    }
}
