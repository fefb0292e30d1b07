/*
 * Closes the cabinet screen when the error dialog raised by CabinetListCallback is dismissed.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.content.DialogInterface;

class CabinetErrorDismissListener implements DialogInterface.OnDismissListener {
    final CabinetListCallback parent;

    CabinetErrorDismissListener(CabinetListCallback callback) {
        parent = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Reaches the activity through the callback's activity field.
        parent.activity.finish();
    }
}
