/*
 * Click listener that dismisses the CustomDialog passed to its constructor, whatever view was
 * clicked.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final CustomDialog dialog;

    CloseClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
