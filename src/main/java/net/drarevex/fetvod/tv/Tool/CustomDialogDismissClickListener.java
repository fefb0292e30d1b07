/*
 * Holds one CustomDialog and dismisses it on every click, so the same instance can be attached to
 * several views of that dialog.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

/**
 * Closes the given CustomDialog on any click of the view it is attached to.
 */
class CustomDialogDismissClickListener implements View.OnClickListener {

    final CustomDialog dialog;

    CustomDialogDismissClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
