/*
 * Sets the exchange dialog's next button to one of two colors fixed at construction, depending on
 * focus. ExchangeDialog passes white and bluee, which it looks up once when it is built.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.view.View;

class TextColorFocusListener implements View.OnFocusChangeListener
{
    final ExchangeDialog dialog;
    final int focusedColor;
    final int unfocusedColor;

    TextColorFocusListener(ExchangeDialog dialog, int focusedColor, int unfocusedColor)
    {
        this.dialog = dialog;
        this.focusedColor = focusedColor;
        this.unfocusedColor = unfocusedColor;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            // Writes to the dialog's nextButton field rather than the view passed in; in
            // ExchangeDialog these are the same button.
            dialog.nextButton.setTextColor(focusedColor);
        } else
        {
            dialog.nextButton.setTextColor(unfocusedColor);
        }
    }
}
