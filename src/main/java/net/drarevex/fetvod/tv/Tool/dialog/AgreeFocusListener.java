/*
 * Recolors a TermsDialog's agree button as focus moves: white while the button holds focus, the
 * fet_higlight_blue color once focus leaves.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.Context;
import android.view.View;

import net.drarevex.fetvod.tv.R;

class AgreeFocusListener implements View.OnFocusChangeListener
{
    final TermsDialog dialog;
    final Context context;

    AgreeFocusListener(TermsDialog dialog, Context context)
    {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            // Reads the dialog's agreeButton field, so that field must be set before the button
            // can gain focus; TermsDialog assigns it before it requests focus.
            dialog.agreeButton.setTextColor(context.getResources().getColor(R.color.white));
        } else
        {
            dialog.agreeButton.setTextColor(context.getResources().getColor(R.color.fet_higlight_blue));
        }
    }
}
