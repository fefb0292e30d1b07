/*
 * Redeem request made for logged-in members from the exchange screen, with each outcome sent back
 * to that ExchangeDialog. Success clears the no-show-again flag and confirms the exchange. A 400
 * redeem error opens the TV code screen and creates a LogoutApi-based RedeemErrorCallback. Other
 * redeem errors show the message, and the exchange closes when that notice is dismissed.
 * Completion shows a no-payment notice, and dismissing it opens the TV code screen.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.Context;

import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.api.SerialNumberRedeemApi;
import net.drarevex.fetvod.tv.util.AdPrefs;

class NoPayCallback extends SerialNumberRedeemApi
{
    final ExchangeDialog dialog;

    NoPayCallback(ExchangeDialog dialog, Context context)
    {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected void onSuccess()
    {
        AdPrefs.setAdNoShowAgain(dialog.context, false);
        dialog.onConfirmed();
        // onConfirmed runs before dismiss, so the owner closes its AdDialog while this exchange
        // dialog is still showing.
        dialog.dismiss();
    }

    @Override
    protected void onError(int code, String message, int errorCount) {
    }

    @Override
    protected void onRedeemError(int code, String message)
    {
        if (code == 400)
        {
            dialog.showTvCodeDialog();
            new RedeemErrorCallback(this, dialog.context);
        } else
        {
            String errorText = message + dialog.context.getResources().getString(R.string.will_leave_tv_redeem);
            new CustomDialog(dialog.context, errorText, false, R.drawable.notice, new ErrorDismissListener(this)).show();
        }
    }

    @Override
    protected void onRedeemComplete()
    {
        LeanbackMainActivity.searchVisible = true;
        new CustomDialog(dialog.context, dialog.context.getResources().getString(R.string.no_pay_way), false, R.drawable.notice, new NoPayDismissListener(this)).show();
    }
}
