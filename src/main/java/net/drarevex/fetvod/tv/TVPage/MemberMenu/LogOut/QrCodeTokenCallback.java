/*
 * QR code request that BaseLoginHandler makes with a trimmed token and the udid. A response opens
 * SeparatorPageActivity on its QrCode page, carrying the code, the expiry and current times under
 * QrCodeLoginFragment's keys, and the purchase flag. An error goes first to the owner's
 * onLoginError and then to an error dialog.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;
import android.content.Intent;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.SeparatorPageActivity;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.api.QrCodeValidateLoader;

class QrCodeTokenCallback extends QrCodeValidateLoader {
    final BaseLoginHandler owner;
    final Context context;
    final boolean purchase;


    QrCodeTokenCallback(BaseLoginHandler owner, Context loaderContext, String token, String udid, Context context, boolean purchase) {
        super(loaderContext, token, udid);
        this.owner = owner;
        this.context = context;
        this.purchase = purchase;
    }


    @Override
    protected void onResponse(ApiResponse response) {
        Logger.debug(owner.tag, "" + "20201120  onSuccess:" + response);
        // The three values are passed on unchanged; QrCodeLoginFragment is where the two times are
        // parsed.
        String code = response.r("code");
        String expireDateTime = response.r("expireDateTime");
        String currentDateTime = response.r("currentDateTime");

        Intent intent = new Intent(context, SeparatorPageActivity.class);
        intent.putExtra(SeparatorPageActivity.PAGE_EXTRA, "QrCode");
        intent.putExtra(QrCodeLoginFragment.KEY_CODE, code);
        intent.putExtra(QrCodeLoginFragment.KEY_EXPIRE_DATE_TIME, expireDateTime);
        intent.putExtra(QrCodeLoginFragment.KEY_CURRENT_DATE_TIME, currentDateTime);
        intent.putExtra("purchase",purchase);
        context.startActivity(intent);
    }

    @Override
    protected void onError(int statusCode, String errMessage, int errCode, ApiResponse errResponse) {
        owner.onLoginError(statusCode, errMessage, errCode, errResponse);
        // The owner hears of the error before the dialog shows. The message ends with the code in
        // parentheses, so errCode 500, for example, appends "(500)".
        new CustomDialog(context, "", errMessage + "(" + errCode + ")", false, R.drawable.wrong).show();
    }
}
