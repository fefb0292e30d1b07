/*
 * Processes the token endpoint's reply for a TokenFetcher. On success it stores the bearer token
 * and scope, plus fetToken when the cutover is near, then calls onTokenReceived. On failure it
 * picks one of three paths by status and code, stores or resets credentials, shows a dialog, and
 * reports the code through onErrorCode.
 */
package net.drarevex.fetvod.tv.api;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.request.ResponseListener;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

class TokenResponseHandler extends ResponseListener<ApiResponse> {
    final TokenFetcher owner;
    final Context context;

    TokenResponseHandler(TokenFetcher owner, Context context, Class clazz, String apiPath, HashMap parameters, Context context2) {
        super(context, clazz, apiPath, parameters);
        this.owner = owner;
        this.context = context2;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        // Cleared first so the flag is reset even if the parsing below throws.
        SettingsPrefs.setGettingToken(context, false);
        try {
            if(response == null){
                // Caught below, so a null response is only logged and onTokenReceived is not
                // called.
                throw new Exception("API_NULL_Exception response is null");
            }
            // The token is stored with the "Bearer " prefix: if response.r gives abc for
            // accessToken, "Bearer abc" is saved and passed on.
            String token = "Bearer " + response.r("accessToken");
            String scope = response.r("scope");
            UserPrefs.saveString(context, "token", token);
            UserPrefs.saveString(context, "scope", scope);
            // Only a member scope with a stored member id other than "-1" starts SilentApiAdapter.
            // The failure path below writes "-1".
            if (scope.equals("member")) {
                if (!UserPrefs.getMemberId(AppController.getInstance()).equals("-1")) {
                    new SilentApiAdapter(this, AppController.getInstance());
                }
            }
            boolean isCutoverNear = SettingsPrefs.isCutoverNear(context);
            if (isCutoverNear) {
                String FET_getToken = response.r("fetToken");
                UserPrefs.saveString(context, "FET_token", FET_getToken);
                Logger.debug(owner.tag, "20201125 FET_TOKEN saved");
            }
            owner .onTokenReceived (token);
        } catch (Exception e) {
            Logger.error(owner.tag, CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    protected void onFailure(int statusCode, String statusMessage, int code, ApiResponse response) {
        Logger.debug(owner.tag, "20201125 FET_TOKEN onErrorResponse code:" + code + " status:" + statusCode + " message:" + statusMessage);
        SettingsPrefs.setGettingToken(context, false);
        // This is checked before code 3001, so status 401 with code 3001 takes the reset path.
        if (statusCode == 401 || code == 4001) {
            // Resets scope to default, blanks the stored fetToken and sets the member id to "-1".
            // The saved token stays in place.
            UserPrefs.saveString(context, "scope", "default");
            UserPrefs.saveString(context, "FET_token", "");
            Logger.debug(owner.tag, "TokenAPI setMemberId:-1");

            UserPrefs.setMemberId(AppController.getInstance(), "-1");

            Logger.debug(owner.tag, "20201125 FET_TOKEN:clear");
            try {
                // If showing the dialog on the current activity throws, the same reLogin message
                // is shown through DialogHelper with the stored context instead.
                Activity activity = AppController.getInstance().getCurrentActivity();
                String message = activity.getResources().getString(R.string.reLogin);
                new CustomDialog(activity, message, false, R.drawable.wrong, new ReLoginDismissListener(this)).show();
            } catch (WindowManager.BadTokenException e) {
                Logger.error("TokenAPI", "20201125 reLogin BadTokenException :" + CommonUtils.formatStackTrace(e));
                DialogHelper.showWithStyle(context, null, context.getString(R.string.reLogin), false, R.drawable.wrong);
            } catch (Exception e){
                Logger.error("TokenAPI", "20201125 reLogin2 BadTokenException2 :" + CommonUtils.formatStackTrace(e));
                DialogHelper.showWithStyle(context, null, context.getString(R.string.reLogin), false, R.drawable.wrong);
            }

        } else if (code == 3001) {
            // The warning is skipped in the background, but the credentials below are saved either
            // way.
            if(!SettingsPrefs.CommonPrefs.isBackground(context)){
                DialogHelper.showWithStyle(this.context, null, context.getString(R.string.over_device_count), false, R.drawable.wrong);
            }
            // Unlike the success path, this also stores uid and does not call onTokenReceived.
            String token = "Bearer " + response.r("accessToken");
            String FET_getToken = response.r("fetToken");
            String scope = response.r("scope");
            String uid = response.r("uid");
            UserPrefs.saveString(context, "token", token);
            UserPrefs.saveString(context, "scope", scope);
            UserPrefs.saveString(context, "FET_token", FET_getToken);
            Logger.debug(owner.tag, "20201125 FET_TOKEN saved");
            UserPrefs.saveString(context, "uid", uid);
        } else {
            Logger.debug(owner.tag, "20200604 TimeOutRunnable TokenAPI noTimeOut return:" + statusMessage);
            DialogHelper.showWithStyle(context, null, statusMessage, true, R.drawable.wrong);
        }
        // Reached after each branch completes, so the owner sees 4001, 3001 or any other code.
        owner .onErrorCode (code);
    }
}
