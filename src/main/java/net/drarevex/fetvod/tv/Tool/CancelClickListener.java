/*
 * Click listener that only dismisses the CustomDialog it was built with; the clicked view is
 * ignored.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final CustomDialog dialog;

    CancelClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
