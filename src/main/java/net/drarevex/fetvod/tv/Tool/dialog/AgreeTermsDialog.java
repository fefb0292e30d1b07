/*
 * TermsDialog opened from an ExchangeDialog's agree row; after each terms choice it refreshes that
 * ExchangeDialog's agree text.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.Context;

class AgreeTermsDialog extends TermsDialog
{
    final OpenTermsListener listener;

    AgreeTermsDialog(OpenTermsListener listener, Context context)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onAgree()
    {
        listener.dialog.updateAgreeText();
    }
}
