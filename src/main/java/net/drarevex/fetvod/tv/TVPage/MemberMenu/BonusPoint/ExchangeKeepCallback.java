/*
 * Handles the reply to keeping a present quantity for exchange, and re-enables on either outcome
 * the send button that ExchangeClickListener disabled. Success reads keepId, flag and keepAmount
 * and opens the exchange dialog with them. An error shows a message chosen by status and cancels
 * any running countdown timer.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.KeepRequestCallback;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;

class ExchangeKeepCallback extends KeepRequestCallback {

    final PointsExchangeInfoActivity activity;

    ExchangeKeepCallback(PointsExchangeInfoActivity activity, Context context, String presentId, int presentAmount) {
        super(context, presentId, presentAmount);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse res) {
        activity.sendButton.setEnabled(true);
        activity.sendButton.setClickable(true);
        Logger.debug(PointsExchangeInfoActivity.TAG7, "getPointsExchangeInfo_Keep response = " + res.toString());

        // name is only logged. keepAmount arrives as text and is parsed to an int for the dialog,
        // throwing NumberFormatException if it is not a number.
        int keepId = res.getInt("keepId");
        String name = res.getString("name");
        String keepAmount = res.getString("keepAmount");
        int flag = res.getInt("flag");

        Logger.debug(PointsExchangeInfoActivity.TAG7, "keepId = " + keepId);
        Logger.debug(PointsExchangeInfoActivity.TAG7, "name = " + name);
        Logger.debug(PointsExchangeInfoActivity.TAG7, "keepAmount = " + keepAmount);
        Logger.debug(PointsExchangeInfoActivity.TAG7, "flag = " + flag);
        activity.showExchangeDialog(activity, keepId, flag, Integer.valueOf(keepAmount).intValue());
    }

    @Override
    public void onError(int status, String errMsg, int source) {
        super.onError(status, errMsg, source);

        activity.sendButton.setEnabled(true);
        activity.sendButton.setClickable(true);

        // Status 202 shows the exchange_completed message; 500 and every other status show the
        // try-again message.
        if (status == 500) {
            new DialogHelper();
            DialogHelper.show(activity, activity.getString(R.string.net_wrong_exchange_tryagain), true);
        } else if (status == 202) {
            new DialogHelper();
            DialogHelper.show(activity, activity.getString(R.string.exchange_completed), true);
        } else {
            new DialogHelper();
            DialogHelper.show(activity, activity.getString(R.string.net_wrong_exchange_tryagain), true);
        }
        // The timer may not exist yet, hence the null check; any exception from cancel is ignored.
        try {
            if (activity.countDownTimer != null) {
                activity.countDownTimer.cancel();
            }
        } catch (Exception ex) {
        }
    }
}
