/*
 * Closes CabinetMoreActivity when the dialog it is attached to is dismissed.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.content.DialogInterface;

class CabinetDismissListener implements DialogInterface.OnDismissListener {
    final CabinetMoreActivity activity;

    CabinetDismissListener(CabinetMoreActivity moreActivity) {
        activity = moreActivity;
    }

    @Override
    public void onDismiss(DialogInterface di) {
        // Any dismissal, whether by button or by back key, ends the activity.
        this.activity.finish();
    }
}
