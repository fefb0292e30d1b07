/*
 * Click handler on an AdDialog that opens a new ExchangeConfirmDialog on each click, passing
 * itself so the exchange can later close that AdDialog.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.Context;
import android.view.View;

class OpenExchangeListener implements View.OnClickListener
{
    final AdDialog adDialog;
    final Context context;

    OpenExchangeListener(AdDialog adDialog, Context context)
    {
        this.adDialog = adDialog;
        this.context = context;
    }

    @Override
    public void onClick(View view)
    {
        new ExchangeConfirmDialog(this, context).show();
    }
}
