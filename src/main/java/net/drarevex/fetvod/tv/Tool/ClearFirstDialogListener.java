/*
 * On dismissal, sets DialogHelper.firstDialog to null, so the next DialogHelper.show call builds a
 * fresh dialog.
 */
package net.drarevex.fetvod.tv.Tool;

import android.content.DialogInterface;

final class ClearFirstDialogListener implements DialogInterface.OnDismissListener{
    ClearFirstDialogListener() {
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        DialogHelper.firstDialog = null;
    }
}
