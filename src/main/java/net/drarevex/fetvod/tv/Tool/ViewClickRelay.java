/*
 * Click listener that passes a row click on to MemberSwitchDialog's switchButton.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

/**
 * A click anywhere on the dialog's switch row flips the switch, as a click on the switch itself
 * would.
 */
class ViewClickRelay implements View.OnClickListener {
    final MemberSwitchDialog dialog;

    ViewClickRelay(MemberSwitchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // toggle flips the checked state, so the switch's change listener runs too if one is set.
        dialog.switchButton.toggle();
    }
}
