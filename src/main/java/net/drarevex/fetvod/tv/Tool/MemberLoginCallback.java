/*
 * Login API callback for the TV-code flow that writes the outcome back into its
 * TvCodeLoginController. On success it calls the controller's onLoginSucceeded hook. It also moves
 * the main page header on and clears the in-progress flag. Any failure, whether thrown in
 * onSuccess or reported through onError, clears the stored token and resets the scope to
 * "default". It then clears the controller's flags, dismisses its progress dialog and refreshes
 * the app's login status. Error code 3001 opens the device manager instead of an error dialog.
 */
package net.drarevex.fetvod.tv.Tool;

import android.content.Context;

import lib.json.ApiResponse;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.api.LoginV2Api;
import net.drarevex.fetvod.tv.util.UserPrefs;

class MemberLoginCallback extends LoginV2Api {

    final TvCodeLoginController owner;
    final String tvCode;
    Context context;

    /**
     * The tvCode argument also arrives as customerId from requestLogin. context goes to
     * LoginV2Api, and context2 is kept for the dialogs shown here.
     */
    MemberLoginCallback(TvCodeLoginController owner, Context context, String token, String customerId, String tvCode, Context context2) {
        super(context, token, customerId);
        this.owner = owner;
        this.tvCode = tvCode;
        this.context = context2;
    }

    @Override
    protected void onSuccess(ApiResponse res) {

        try {
            // A null response is turned into an exception so the catch block below runs the same
            // cleanup as a failed login.
            if(res == null){
                throw new JsonException("response is null.");
            }

                Logger.debug(owner.TAG, "tvMemberLoginAPI onSuccess:"+tvCode);
                Logger.debug(owner.TAG, "20210311 purchase :"+ owner.purchaseFlag);
                // Built from the response with purchaseFlag false; its onResult does nothing with
                // the outcome.
                MemberMenuPassiveCallback memberMenuPassiveCallback = new MemberMenuPassiveCallback(this, context, res, false);

                // Runs before the flags are updated, and an exception it throws sends control to
                // the failure cleanup below.
                owner.onLoginSucceeded();

                // Header handling is best effort: an exception here, including a null page id, is
                // only logged and does not undo the login.
                try{
                    String memberType = AppController.getInstance().getMainActivity().getHeaderPageId();
                    // After a login that started from the "member" or "purchase" page, the header
                    // id becomes "again" and the search entry is made visible.
                    if(memberType.equals("member") || memberType.equals("purchase")){
                        AppController.getInstance().getMainActivity();
                        LeanbackMainActivity.searchVisible = true;
                        AppController.getInstance().getMainActivity().setHeaderPageId("again");
                    }
                }catch (Exception e){
                    Logger.error(owner.TAG, "20190220 "+CommonUtils.formatStackTrace(e));
                }

                owner.loggedIn = true;
                // Clearing loginInProgress lets requestLogin accept a new attempt.
                owner.loginInProgress = false;

                AppController.getInstance().cancelLoginTimeout();

        } catch (Exception e) {
            Logger.error(owner.TAG, " "+ CommonUtils.formatStackTrace(e) );
            owner.loginInProgress = false;
            Logger.debug(owner.TAG,
                    "tvMemberLoginAPI onError:"+tvCode);
            owner.loggedIn = false;
            // Clearing the stored token makes the next submitTvCode find no token and fetch a new
            // one.
            UserPrefs.saveString(AppController.getInstance(), "FET_token", "");
            Logger.debug(owner.TAG, "20200706 FET_TOKEN:clear");
            UserPrefs.saveString(AppController.getInstance(), "scope", "default");

            // context here is the constructor's context2.
            new CustomDialog(context, context.getResources().getString(R.string.code_error_title), context.getResources().getString(R.string.code_error), true, R.drawable.wrong).show();

            owner.progressDialog.dismiss();
            AppController.getInstance().updateLoginStatus();

        }
    }

    @Override
    public void onError(int err, String msg, int errorcode, ApiResponse apiResponse) {
        // Resets the same state as the failure path in onSuccess, so both ways of failing leave
        // the controller ready for another attempt.
        owner.loginInProgress = false;
        Logger.debug(owner.TAG,
                "tvMemberLoginAPI onError:"+errorcode);
        owner.loggedIn = false;
        UserPrefs.saveString(AppController.getInstance(), "FET_token", "");
        Logger.debug(owner.TAG, "20200706 FET_TOKEN:clear");
        UserPrefs.saveString(AppController.getInstance(), "scope", "default");

        // 3001 opens the device manager instead of an error message. MemberMenuConfirmCallback
        // then reports login success once a device is released.
        if(errorcode == 3001){
            MemberMenuConfirmCallback memberMenuConfirmCallback = new MemberMenuConfirmCallback(this, context, apiResponse, false);
            memberMenuConfirmCallback.showDeviceManager(context, apiResponse, msg);


        }else {
            // The code is appended on a new line, e.g. errorcode 1002 shows the message followed
            // by "(1002)".
            new CustomDialog(context, context.getResources().getString(R.string.code_error_title), context.getResources().getString(R.string.code_error)+"\n("+errorcode+")", true, R.drawable.wrong).show();
        }

        // Runs for both branches, including after the device manager is opened.
        owner.progressDialog.dismiss();
        AppController.getInstance().updateLoginStatus();

    }
}
