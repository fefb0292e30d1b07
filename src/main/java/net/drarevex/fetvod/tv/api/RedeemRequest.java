/*
 * Completes a serial-number redeem for a SerialNumberRedeemApi. A success shows the
 * exchange-success dialog and then calls the owner's onSuccess. A failure maps the error code to a
 * dialog, a completion call or an onRedeemError message. After that it always calls the owner's
 * onError with the raw status, message and code.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class RedeemRequest extends AuthApi {
    final SerialNumberRedeemApi owner;
    final Context context;

    RedeemRequest(SerialNumberRedeemApi owner, Context context, Class<?> caller, String api, HashMap<String, String> extraHeaders, Context dialogContext) {
        super(context, caller, api, extraHeaders);
        this.owner = owner;
        this.context = dialogContext;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.error(TAG, "20200709 onAPISuccess:" + response);
        try {
            // A null response is turned into an exception so the catch below logs it; no dialog is
            // shown and owner.onSuccess is not called. Any exception from building or showing the
            // dialog ends the same way.
            if (response == null)
                throw new JsonException("Json Object is null.");
            CustomDialog dialog = new CustomDialog(context,  null, context.getResources().getString(R.string.exchange_success), false, R.drawable.ok);
            dialog.show();
            owner.onSuccess();
        } catch (Exception err) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(err));
        }

    }

    @Override
    protected void onFailure(int httpStatus, String errorMessage, int errorCode, ApiResponse response) {
        // Codes 2022 and 2026 only show a notice dialog, and 2194 calls onRedeemComplete. The rest
        // call onRedeemError with a fixed status of 200, whatever httpStatus was.
        switch (errorCode) {
            case 2022:
                String exchange_failed = context.getResources().getString(R.string.security_code_error);
                CustomDialog dialog = new CustomDialog(context, exchange_failed,false,R.drawable.notice,new ExchangeErrorDismissListener(this));
                dialog.show();
                break;
            case 2020:
            case 2021:
                owner.onRedeemError(200, context.getResources().getString(R.string.exchange_fial));
                break;
            case 2191:
                owner.onRedeemError(200, context.getResources().getString(R.string.have_way_no_exchange));
                break;
            case 2194:
                owner.onRedeemComplete();
                break;
            case 2176:
            case 2177:
                owner.onRedeemError(200, context.getResources().getString(R.string.redeem_error1));
                break;
            case 2178:
                owner.onRedeemError(200, context.getResources().getString(R.string.redeem_error3));
                break;
            case 2179:
                owner.onRedeemError(200, context.getResources().getString(R.string.redeem_error2));
                break;
            case 2214:
                owner.onRedeemError(200, context.getResources().getString(R.string.exchange_finish));
                break;
            case 2026:
                String serial_number_nothing = context.getResources().getString(R.string.security_code_nothing);
                // Reuses the dialog variable declared under case 2022, since all cases of a switch
                // share one scope.
                dialog = new CustomDialog(context,  serial_number_nothing,false,R.drawable.notice,new ExchangeNothingDismissListener(this));
                dialog.show();
                break;
            case 2174:
                owner.onRedeemError(200, context.getResources().getString(R.string.redeem_error4));
                break;
            default:
                // Unlisted codes get the raw details appended. For example, code 9999 with message
                // "x" yields the exchange_fial text, then "(9999)", a line break and "x".
                owner.onRedeemError(200, context.getResources().getString(R.string.exchange_fial) + "(" + errorCode + ")\n" + errorMessage);
                break;
        }
        // Runs after the switch for every code, including those that already showed a dialog or
        // called onRedeemComplete.
        owner.onError(httpStatus, errorMessage, errorCode);
    }
}
