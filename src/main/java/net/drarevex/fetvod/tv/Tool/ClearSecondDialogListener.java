/*
 * On dismissal, sets DialogHelper.secondDialog to null, so the next styled or bitmap call builds a
 * fresh dialog.
 */
package net.drarevex.fetvod.tv.Tool;

import android.content.DialogInterface;

final class ClearSecondDialogListener implements DialogInterface.OnDismissListener{
    ClearSecondDialogListener() {
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        DialogHelper.secondDialog = null;
    }
}
