/*
 * Closes the exchange success screen only. Unlike CloseSuccessListener, it leaves
 * TVBonusPointActivity's static flags as that screen set them.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.view.View;

class UseGiftListener implements View.OnClickListener {
    final PointsExchangeSuccessActivity activity;

    UseGiftListener(PointsExchangeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
