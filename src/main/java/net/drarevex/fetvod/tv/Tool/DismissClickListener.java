/*
 * Click handler that dismisses its FullAlertDialog; FullAlertDialog attaches it to the OK button.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final FullAlertDialog dialog;

    DismissClickListener(FullAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
