/*
 * Dismisses the dialog first, then passes the clicked view to the dialog's cancelListener through
 * onClick2 when one is set; with no listener the click only closes the dialog.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

class ThirdActionClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    ThirdActionClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.dismiss();
        if(dialog.cancelListener != null) {
            dialog.cancelListener.onClick2(paramView);
        }

    }
}
