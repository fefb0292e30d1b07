/*
 * Click handler for a TermsDialog's agree button: it stores the agreement in AdPrefs, then calls
 * the dialog's onAgree hook and closes the dialog.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.Context;
import android.view.View;

import net.drarevex.fetvod.tv.util.AdPrefs;

class AgreeClickListener implements View.OnClickListener
{
    final TermsDialog dialog;
    final Context context;

    AgreeClickListener(TermsDialog dialog, Context context)
    {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view)
    {
        // The flag is stored before onAgree runs, so a hook that reads it, such as
        // AgreeTermsDialog refreshing the agree text, already sees true.
        AdPrefs.setAdReadTermAgree(context, true);
        dialog.onAgree();
        dialog.dismiss();
    }
}
