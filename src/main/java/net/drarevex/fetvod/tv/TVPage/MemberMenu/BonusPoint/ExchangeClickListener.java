/*
 * Starts exchanging the selected quantity of the current present on click.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.view.View;

class ExchangeClickListener implements View.OnClickListener {

    final PointsExchangeInfoActivity activity;

    ExchangeClickListener(PointsExchangeInfoActivity exchangeInfoActivity) {
        this.activity = exchangeInfoActivity;
    }

    @Override
    public void onClick(View view) {
        // Disabling blocks repeat presses; ExchangeKeepCallback turns the button back on in both
        // of its outcomes.
        activity.sendButton.setEnabled(false);
        activity.sendButton.setClickable(false);
        activity.exchangePoints(activity.presentId, activity.selectedNum);
    }
}
