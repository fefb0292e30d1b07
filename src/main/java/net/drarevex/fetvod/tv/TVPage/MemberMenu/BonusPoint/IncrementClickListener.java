/*
 * Raises the exchange quantity by one on click and hands it to updateExchangeNum. No upper bound
 * is applied here, so any limit is that method's job.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.view.View;

class IncrementClickListener implements View.OnClickListener {

    final PointsExchangeInfoActivity activity;

    IncrementClickListener(PointsExchangeInfoActivity exchangeInfoActivity) {
        this.activity = exchangeInfoActivity;
    }

    @Override
    public void onClick(View view) {
        activity.currentNum += 1;
        activity.updateExchangeNum(activity.currentNum);
    }
}
