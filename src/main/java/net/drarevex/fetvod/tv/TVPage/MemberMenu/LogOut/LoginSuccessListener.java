/*
 * Device manager dialog that QrCodeLoginCallback.onError opens when the login hits the device
 * limit. owner.owner.owner walks from the callback through QrLoginClickListener to the
 * QrCodeLoginFragment. When the dialog reports its result, the QR page's activity is finished. A
 * false result is then followed by the same closing steps as a successful QR login.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.DeviceManagerDialog;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

class LoginSuccessListener extends DeviceManagerDialog
{
    final QrCodeLoginCallback owner;


    LoginSuccessListener(QrCodeLoginCallback owner, Context context, ApiResponse response, boolean relogin)
    {
        super(context, response, relogin);
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success)
    {

        // The activity is finished for either result. Only a false result goes on to the success
        // dialog or to the purchase login check.
        owner.owner.owner.getActivity().finish();


        if(!success) {
            if (!owner.owner.owner.purchase) {
                try {
                    DialogHelper.showWithStyle(AppController.getInstance().getMainActivity(), null, AppController.getInstance().getResources().getString(R.string.login_success), true, R.drawable.ok);
                } catch (Exception e) {
                    Logger.error(owner.owner.owner.tag, "" + CommonUtils.formatStackTrace(e));
                }

            } else {

                // The purchase check runs only when the stored scope is "member".
                boolean isLogin = UserPrefs.getScope(AppController.getInstance()).equals("member") ? true : false;
                Logger.debug(owner.owner.owner.tag, "20210311 bandott_purchase isLogin:" + isLogin);

                if (isLogin) AppController.getInstance().getMainActivity().loginCheck();
            }
        }
    }
}
