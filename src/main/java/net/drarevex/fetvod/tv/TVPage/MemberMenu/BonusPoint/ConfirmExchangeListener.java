/*
 * Handles the send button of the exchange confirm dialog. It dismisses the dialog before
 * submitting the exchange for the stored index, then stops the countdown timer if one exists.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.view.View;

class ConfirmExchangeListener implements View.OnClickListener {
    final PointsExchangeInfoActivity activity;
    final int index;

    ConfirmExchangeListener(PointsExchangeInfoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        activity.submitExchange(index);
        try {
            if (activity.countDownTimer != null) {
                activity.countDownTimer.cancel();
            }
        } catch (Exception e) {
        }
    }
}
