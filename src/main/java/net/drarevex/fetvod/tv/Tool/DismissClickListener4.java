package net.drarevex.fetvod.tv.Tool;

import android.view.View;

/**
 * Closes the given MessageDialog on any click of the view it is attached to.
 */
class DismissClickListener4 implements View.OnClickListener {

    final MessageDialog dialog;

    DismissClickListener4(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
