/*
 * CustomDialog that ends the whole process whenever it is dismissed, so any path that closes it
 * (buttons, back key, code) also exits the app.
 */
package net.drarevex.fetvod.tv.Tool;

import android.content.Context;

class ExitOnDismissDialog extends CustomDialog {

    final CustomDialog outerDialog;

    ExitOnDismissDialog(CustomDialog outerDialog, Context context, String title, String message, boolean showCancelButton, int iconId) {
        super(context, title, message, showCancelButton, iconId);
        this.outerDialog = outerDialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss(), so the dialog is closed first; the exit status is 0.
        System.exit(0);
    }
}
