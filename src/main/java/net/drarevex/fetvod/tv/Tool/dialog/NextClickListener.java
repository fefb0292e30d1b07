/*
 * Handles the exchange screen's next button by checking the stored terms agreement. Without
 * agreement it shows a notice asking the user to agree first; with agreement it continues through
 * ExchangeDialog.onNext.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.Context;
import android.view.View;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.util.AdPrefs;

class NextClickListener implements View.OnClickListener
{
    final ExchangeDialog dialog;
    final Context context;

    NextClickListener(ExchangeDialog dialog, Context context)
    {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view)
    {
        boolean isAgree = AdPrefs.isAdReadTermAgree(context);
        if (!isAgree)
        {
            // The notice leaves the flag unchanged, so next keeps showing it until the terms are
            // agreed from the agree row.
            new CustomDialog(context, context.getResources().getString(R.string.agree_read_terms_first_sub), R.drawable.notice, context.getResources().getString(R.string.I_know), false).show();
        } else
        {
            dialog.onNext();
        }
    }
}
