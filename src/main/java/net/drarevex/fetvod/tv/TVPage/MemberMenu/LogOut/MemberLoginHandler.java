/*
 * Login API subclass that reports the outcome back to its LoginWebView. On success it constructs a
 * SilentLoginCallback and a TokenClearCallback, shows a success dialog and clears the web cache. A
 * null response is turned into an exception so that it takes the same recovery path as any failure
 * in those steps. On error it first clears the stored token and resets scope, then picks either
 * the device manager or an error dialog.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.api.LoginApi;
import net.drarevex.fetvod.tv.util.UserPrefs;

class MemberLoginHandler extends LoginApi {
    final LoginWebView loginWebView;

    MemberLoginHandler(LoginWebView loginWebView, Context context, String first, String second, boolean flag, String third) {
        super(context, first, second, flag, third);
        this.loginWebView = loginWebView;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(this.loginWebView.tag, "MemberLoginAPI onSuccess");

        try {
            // Throwing here sends a null response into the catch block, which shows the error
            // dialog, refreshes login status and clears the cache.
            if(response == null) {
                throw new Exception("response is null.");
            } else {
                // Both callbacks are constructed and discarded, so their constructors do all the
                // work.
                new SilentLoginCallback(this, this.loginWebView.context, response, this.loginWebView.isPurchase);
                new TokenClearCallback(this, this.loginWebView.context);
                String loginSuccess = this.loginWebView.getResources().getString(R.string.login_success);
                DialogHelper.showWithStyle(this.loginWebView.context, null, loginSuccess, true, R.drawable.ok);

                this.loginWebView.clearWebCache();
            }
        } catch (Exception e) {
            Logger.error(this.loginWebView.tag, "" + CommonUtils.formatStackTrace(e));
            CustomDialog dialog = new CustomDialog(this.loginWebView.context, this.loginWebView.context.getString(R.string.code_error_title), this.loginWebView.context.getString(R.string.code_error), true, R.drawable.wrong);
            dialog.show();
            AppController.getInstance().updateLoginStatus();
            this.loginWebView.clearWebCache();
        }

    }

    @Override
    public void onError(int statusCode, String message, int errorCode, ApiResponse response) {
        Logger.debug(this.loginWebView.tag, "MemberLoginAPI onError:" + message + " code:" + errorCode);
        // Token and scope are reset before branching, so every error leaves the stored login state
        // cleared.
        UserPrefs.saveString(AppController.getInstance(), "FET_token", "");
        Logger.debug(this.loginWebView.tag, "20200706 " + "FET_TOKEN" + ":clear");
        UserPrefs.saveString(AppController.getInstance(), "scope", "default");
        // 3001 is the only code that opens the device manager. That path clears the web cache
        // later, when DeviceLimitCallback receives the dialog result, so it is not cleared here.
        if(errorCode == 3001) {
            DeviceLimitCallback deviceLimit = new DeviceLimitCallback(this, this.loginWebView.context, response, this.loginWebView.isPurchase);
            deviceLimit.showDeviceManager(this.loginWebView.context, response, message);
        } else {
            Logger.debug(this.loginWebView.tag, "MemberLoginAPI onError message:" + message);
            CustomDialog dialog = new CustomDialog(this.loginWebView.context, this.loginWebView.context.getString(R.string.code_error_title), this.loginWebView.context.getString(R.string.code_error), true, R.drawable.wrong);
            dialog.show();
            this.loginWebView.clearWebCache();
        }

        // Runs after either branch, once its dialog has been started.
        AppController.getInstance().updateLoginStatus();

    }
}
