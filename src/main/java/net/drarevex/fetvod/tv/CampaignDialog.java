package net.drarevex.fetvod.tv;

import android.app.Activity;

import net.drarevex.fetvod.tv.Tool.dialog.AdDialog;

/**
 * The number-exchange campaign opened from the numberExchange menu entry. When it closes, focus
 * goes back to the left menu the entry was picked from.
 */
class CampaignDialog extends AdDialog {
    final ActivityInfoCallback owner;
    final Activity activity;

    CampaignDialog(ActivityInfoCallback owner, Activity activity) {
        super(activity);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        if (this.activity instanceof MainActivity) {
            ((MainActivity) this.activity).toggleNavigationDrawer(true);
        }
    }
}
