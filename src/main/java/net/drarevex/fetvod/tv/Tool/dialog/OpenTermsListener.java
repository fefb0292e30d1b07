/*
 * Opens a new AgreeTermsDialog on each click, passing itself so the terms dialog can refresh this
 * ExchangeDialog's agree text after a choice.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.Context;
import android.view.View;

class OpenTermsListener implements View.OnClickListener
{
    final ExchangeDialog dialog;
    final Context context;

    OpenTermsListener(ExchangeDialog dialog, Context context)
    {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view)
    {
        new AgreeTermsDialog(this, context).show();
    }
}
