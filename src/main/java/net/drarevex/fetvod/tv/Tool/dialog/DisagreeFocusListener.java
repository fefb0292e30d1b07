/*
 * Recolors a TermsDialog's disagree button as focus moves: white while the button holds focus, the
 * text_gray_block color once focus leaves.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.Context;
import android.view.View;

import net.drarevex.fetvod.tv.R;

class DisagreeFocusListener implements View.OnFocusChangeListener
{
    final TermsDialog dialog;
    final Context context;

    DisagreeFocusListener(TermsDialog dialog, Context context)
    {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            // Reads the dialog's disagreeButton field, so that field must be set before the button
            // can gain focus; TermsDialog assigns it before it attaches this listener.
            dialog.disagreeButton.setTextColor(context.getResources().getColor(R.color.white));
        } else
        {
            dialog.disagreeButton.setTextColor(context.getResources().getColor(R.color.text_gray_block));
        }
    }
}
