/*
 * Click listener whose only job is to dismiss the CustomDialog it holds, ignoring the clicked
 * view.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

class DismissButtonListener implements View.OnClickListener {

    final CustomDialog dialog;

    DismissButtonListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
