/*
 * Redeem request made after a member logs in through the TV code screen, with outcomes reported to
 * that TvCodeDialog. Success clears the no-show-again flag, closes the code screen and reports
 * result 200. A 400 redeem error shows the message as it is, while other redeem errors append the
 * leaving-redeem note; each of these notices gets its own dismiss listener. Completion shows the
 * no-payment notice and clears the entered code.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.Context;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.api.SerialNumberRedeemApi;
import net.drarevex.fetvod.tv.util.AdPrefs;

class PayCallback extends SerialNumberRedeemApi
{
    final TvCodeCallback callback;

    PayCallback(TvCodeCallback callback, Context context)
    {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onSuccess()
    {
        AdPrefs.setAdNoShowAgain(callback.dialog.context, false);
        // dismiss runs before onResult(200), and in TvCodeResultDialog that result then closes the
        // exchange dialog as well.
        callback.dialog.dismiss();
        callback.dialog.onResult(200);
    }

    @Override
    protected void onError(int code, String message, int errorCount) {
    }

    @Override
    protected void onRedeemError(int code, String message)
    {
        if (code == 400)
        {
            new CustomDialog(callback.dialog.context, message, false, R.drawable.notice, new AdDismiss400Listener(this)).show();
        } else
        {
            String errorText = message + callback.dialog.context.getResources().getString(R.string.will_leave_tv_redeem);
            new CustomDialog(callback.dialog.context, errorText, false, R.drawable.notice, new AdDismiss200Listener(this)).show();
        }
    }

    @Override
    protected void onRedeemComplete()
    {
        new CustomDialog(callback.dialog.context, null, callback.dialog.context.getResources().getString(R.string.no_pay_way), false, R.drawable.notice).show();
        callback.dialog.callback.clear();
    }
}
