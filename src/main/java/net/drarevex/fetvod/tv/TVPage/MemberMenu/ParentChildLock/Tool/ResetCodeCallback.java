/*
 * Handles the reply to a reset-code request made for a mobile number. On success it marks the
 * activity as verifying, clears its in-progress flag and asks it for the new password. On failure
 * it clears the same flag and shows an error dialog that carries the error code.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool;

import android.content.Context;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.api.ResetCodeApi;
import lib.json.ApiResponse;

class ResetCodeCallback extends ResetCodeApi {
    final Context context;
    final ReSetLockPassWordActivity activity;

    /**
     * The first context goes to ResetCodeApi; the second is kept and used only to build the error
     * dialogs.
     */
    ResetCodeCallback(ReSetLockPassWordActivity activity, Context context, String mobile, Context context1) {
        super(context, mobile);
        this.activity = activity;
        this.context = context1;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(activity.tag, "ResetCodeGetAPI response:" + response);
        activity.verifying = true;
        activity.loginInProgress = false;
        activity.showNewPasswordDialog();
    }

    @Override
    public void onError(int statusCode, String statusText, int errorCode) {
        Logger.debug(activity.tag, "ResetCodeGetAPI onError message:" + statusText);
        activity.loginInProgress = false;
        // Error 1003 gets the check_login_status message and any other code gets the generic
        // code_error one; both add the code, e.g. "(1003)".
        if (errorCode == 1003) {
            new CustomDialog(context,
                    activity.getString(R.string.code_error_title),
                    activity.getString(R.string.check_login_status) + "(" + errorCode + ")",
                    true, R.drawable.wrong).show();
        } else {
            new CustomDialog(context,
                    activity.getString(R.string.code_error_title),
                    activity.getString(R.string.code_error) + "(" + errorCode + ")", true, R.drawable.wrong).show();
        }
    }
}
