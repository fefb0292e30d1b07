/*
 * Click handler for a TermsDialog's disagree button: it stores the agreement flag as false, then
 * calls onAgree and closes the dialog.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.Context;
import android.view.View;

import net.drarevex.fetvod.tv.util.AdPrefs;

class DisagreeClickListener implements View.OnClickListener
{
    final TermsDialog dialog;
    final Context context;

    DisagreeClickListener(TermsDialog dialog, Context context)
    {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view)
    {
        AdPrefs.setAdReadTermAgree(context, false);
        // Both buttons call the same onAgree hook, and the flag is stored first, so the refreshed
        // agree text reads false.
        dialog.onAgree();
        dialog.dismiss();
    }
}
