/*
 * Sets the text color of the dialog's exchangeButton on every focus change, choosing between two
 * colors fixed at construction.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.view.View;

/**
 * Colors the AdDialog's exchange button: focusedColor while it has focus and unfocusedColor
 * otherwise. The caller resolves both colors.
 */
class ExchangeButtonFocusListener implements View.OnFocusChangeListener
{
    final AdDialog adDialog;
    final int focusedColor;
    final int unfocusedColor;

    ExchangeButtonFocusListener(AdDialog adDialog, int focusedColor, int unfocusedColor)
    {
        this.adDialog = adDialog;
        this.focusedColor = focusedColor;
        this.unfocusedColor = unfocusedColor;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // The view argument is ignored and the color always goes to adDialog.exchangeButton, so
        // the listener only makes sense on that button.
        if (hasFocus)
        {
            adDialog.exchangeButton.setTextColor(focusedColor);
        } else
        {
            adDialog.exchangeButton.setTextColor(unfocusedColor);
        }
    }
}
