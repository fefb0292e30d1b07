/*
 * Handles the cancel button of the exchange confirm dialog. It submits a keep-exchange request for
 * the stored index, dismisses the dialog, then stops the dialog's countdown timer if one exists.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.view.View;

class CancelExchangeListener implements View.OnClickListener {
    final PointsExchangeInfoActivity activity;
    final int index;
    CancelExchangeListener(PointsExchangeInfoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.submitKeepExchange(index);
        activity.confirmDialog.dismiss();
        try {
            if (activity.countDownTimer != null) {
                activity.countDownTimer.cancel();
            }
        } catch (Exception e) {
        }
    }
}
