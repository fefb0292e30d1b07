/*
 * Dismisses the dialog first, then passes the clicked view to the dialog's cancelListener through
 * onClick2 when one is set; with no listener the click only closes the dialog.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener
{
    final CustomDialog dialog;

    FirstActionClickListener(CustomDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView)
    {
        this.dialog.dismiss();
        if (this.dialog.cancelListener != null)
            this.dialog.cancelListener.onClick2(paramView);
    }
}
