/*
 * Click listener that dismisses its CustomDialog and then forwards the click to the dialog's
 * updateListener, if one is set.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

class DialogButtonListener implements View.OnClickListener {

    final CustomDialog dialog;

    DialogButtonListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissal happens first, so onClick3 runs after the dialog is already closing.
        dialog.dismiss();

        if (null != dialog.updateListener) {
            dialog.updateListener.onClick3(view);
        }
    }
}
