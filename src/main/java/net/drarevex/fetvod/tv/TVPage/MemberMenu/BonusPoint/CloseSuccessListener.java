/*
 * Closes the exchange success screen and flips the two static TVBonusPointActivity flags back from
 * the values that PointsExchangeSuccessActivity.onCreate set.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.view.View;

class CloseSuccessListener implements View.OnClickListener {
    final PointsExchangeSuccessActivity activity;
    CloseSuccessListener(PointsExchangeSuccessActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick (View view){
        activity.finish();
        TVBonusPointActivity.refreshPending = false;
        TVBonusPointActivity.returnedFromSuccess = true;
    }
}
