package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.Context;
import android.view.View;

import net.drarevex.fetvod.tv.util.AdPrefs;

/**
 * Sets the no-show-again flag, then closes the AdDialog's dialog and reports the close.
 */
class CodeRefreshListener implements View.OnClickListener
{
    final AdDialog adDialog;
    final Context context;

    CodeRefreshListener(AdDialog adDialog, Context context)
    {
        this.adDialog = adDialog;
        this.context = context;
    }

    @Override
    public void onClick(View view)
    {
        // Stored before dismissing, so the flag is already set when onAdClosed runs.
        AdPrefs.setAdNoShowAgain(context, true);
        adDialog.dialog.dismiss();
        adDialog.onAdClosed();
    }
}
