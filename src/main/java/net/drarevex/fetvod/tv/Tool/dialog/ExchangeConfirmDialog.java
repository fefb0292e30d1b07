/*
 * ExchangeDialog opened from an AdDialog; when the exchange flow confirms, it closes that
 * AdDialog's inner dialog and reports the ad as closed.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.Context;

class ExchangeConfirmDialog extends ExchangeDialog
{
    final OpenExchangeListener listener;

    ExchangeConfirmDialog(OpenExchangeListener listener, Context context)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onConfirmed()
    {
        listener.adDialog.dialog.dismiss();
        listener.adDialog.onAdClosed();
    }
}
