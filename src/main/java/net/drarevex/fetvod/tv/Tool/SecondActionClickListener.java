/*
 * Dismisses the dialog first, then passes the clicked view to the dialog's updateListener through
 * onClick3 when one is set; with no listener the click only closes the dialog.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener
{
    final CustomDialog dialog;

    SecondActionClickListener(CustomDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView)
    {
        this.dialog.dismiss();
        if (this.dialog.updateListener != null)
            this.dialog.updateListener.onClick3(paramView);
    }
}
