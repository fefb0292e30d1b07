/*
 * Countdown for the exchange confirm dialog that does nothing on each tick. If the dialog is still
 * showing when time runs out, it closes the dialog, calls submitKeepExchange with pointId and
 * shows the over_time message. If the dialog is already closed, nothing happens.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.os.CountDownTimer;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;

class ExchangeTimeoutTimer extends CountDownTimer {

    final PointsExchangeInfoActivity activity;
    final int pointId;

    ExchangeTimeoutTimer(PointsExchangeInfoActivity activity, long millisInFuture, long countDownInterval, int pointId) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.pointId = pointId;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
    @Override
    public void onFinish() {
        try {
            if (activity.confirmDialog.isShowing()) {
                if (activity.confirmDialog != null) {
                    activity.confirmDialog.dismiss();
                    activity.submitKeepExchange(pointId);
                }
                new DialogHelper();
                DialogHelper.show(activity, activity.getString(R.string.over_time), true);
            }
        } catch (Exception ex) {
            // Any exception, such as a null confirmDialog, is logged rather than thrown.
            Logger.error(PointsExchangeInfoActivity.TAG7, "CountDownTimer Exception = " + ex.toString());
        }
    }
}
