/*
 * QR login request started from the QR page's finish button with the fragment's code, where
 * owner.owner is the QrCodeLoginFragment. On success it passes the response to a
 * SilentLoginListener and refreshes the main page when its header page is member or purchase. It
 * then finishes the QR activity and shows a login success dialog, or for a purchase login runs the
 * main activity's login check. On error it resets the member id, shows the device manager or a
 * code error, and refreshes the login status.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;

import lib.json.JsonException;
import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.api.QrLoginApi;
import net.drarevex.fetvod.tv.util.UserPrefs;

class QrCodeLoginCallback extends QrLoginApi {
    final QrLoginClickListener owner;

    QrCodeLoginCallback(QrLoginClickListener clickListener, Context context, String code) {
        super(context, code);
        this.owner = clickListener;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(owner.owner.tag, "" + response);

        try {
            if (response == null)
                throw new JsonException("response is null.");

            Logger.debug(owner.owner.tag, "QRCodeLoginGetAPI onSuccess:" + owner.owner.code);
            Logger.debug(owner.owner.tag, "purchase :" + owner.owner.purchase);
            new SilentLoginListener(this, owner.owner.getActivity(), response, false);

            // The refresh has its own try, so a failure there is only logged. It never reaches the
            // outer catch, which would clear the stored token and scope.
            try {
                String status = AppController.getInstance().getMainActivity().getHeaderPageId();
                if (status.equals("member") || status.equals("purchase"))
                {
                    AppController.getInstance().getMainActivity();
                    LeanbackMainActivity.searchVisible = true;
                    AppController.getInstance().getMainActivity().requestPageUpdate("again");

                }
            }
            catch (Exception e)
            {
                Logger.error(owner.owner.tag, "20190220 " + CommonUtils.formatStackTrace(e));
            }
        } catch (Exception e) {
            // A null response, or any other failure thrown above outside the inner try, lands
            // here. The stored FET_token is emptied and scope is set to default before the error
            // dialog and the login status refresh.
            Logger.error(owner.owner.tag, " " + CommonUtils.formatStackTrace(e));
            UserPrefs.saveString(AppController.getInstance(), "FET_token", "");
            Logger.debug(owner.owner.tag, "20200706 FET_TOKEN:clear");
            UserPrefs.saveString(AppController.getInstance(), "scope", "default");

            new CustomDialog(
                    owner.owner.getActivity(),
                    owner.owner.getActivity().getResources().getString(R.string.code_error_title),
                    owner.owner.getActivity().getResources().getString(R.string.code_error),
                    true, R.drawable.wrong).show();
            owner.owner.progressDialog.dismiss();
            AppController.getInstance().updateLoginStatus();

        }

        // Control reaches this point after the catch block as well, so the QR activity is finished
        // whether or not the response was handled.
        owner.owner.getActivity().finish();


        if (!owner.owner.purchase) {
            try {
                DialogHelper.showWithStyle(AppController.getInstance().getMainActivity(), null, owner.owner.getActivity().getResources().getString(R.string.login_success), true, R.drawable.ok);
            } catch (Exception e) {
                Logger.error(owner.owner.tag, "" + CommonUtils.formatStackTrace(e));
            }
        } else {
            // In the purchase flow the login check runs only when the stored scope equals member.
            // For example, after the catch block has reset it to default, no check runs.
            boolean isLogin = UserPrefs.getScope(AppController.getInstance()).equals("member") ? true : false;
            Logger.debug(owner.owner.tag, "20210311 bandott_purchase isLogin:" + isLogin);
            if (isLogin) AppController.getInstance().getMainActivity().loginCheck();
        }
    }


    @Override
    protected void onError(int statusCode, String errMessage, int errCode, ApiResponse errResponse) {

        owner.owner.progressDialog.dismiss();

        Logger.debug(owner.owner.tag, "Qr Code setMemberId:" + "-1");
        UserPrefs.setMemberId(AppController.getInstance(), "-1");

        // 3001: device limit reached, let the user manage the bound devices
        if (errCode == 3001) {
            LoginSuccessListener listener = new LoginSuccessListener(this, owner.owner.getActivity(), errResponse, false);
            listener.showDeviceManager(owner.owner.getActivity(), errResponse, errMessage);
        } else {
            // For any other code the dialog adds the code in parentheses on a new line; errCode
            // 1002, for example, appends "\n(1002)" to the code error text.
            new CustomDialog(owner.owner.getActivity(),
                    owner.owner.getActivity().getResources().getString(R.string.code_error_title),
                    owner.owner.getActivity().getResources().getString(R.string.code_error) + "\n(" + errCode + ")",
                    false, R.drawable.wrong).show();
        }

        AppController.getInstance().updateLoginStatus();
    }
}
