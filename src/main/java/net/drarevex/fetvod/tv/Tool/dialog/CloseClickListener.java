/*
 * Close button handler for an AdDialog: it dismisses the AdDialog's inner dialog, then reports the
 * close through onAdClosed.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
    final AdDialog adDialog;

    CloseClickListener(AdDialog adDialog)
    {
        this.adDialog = adDialog;
    }

    @Override
    public void onClick(View view)
    {
        adDialog.dialog.dismiss();
        adDialog.onAdClosed();
    }
}
