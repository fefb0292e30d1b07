/*
 * Each click sets the dialog's switch to the opposite of the state captured at construction, then
 * calls onSwitch and updates the button; because that state is fixed, every click gives the same
 * result.
 */
package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

import android.view.View;

class CheckedClickListener implements View.OnClickListener{
    final SwitchDialog dialog;
    final boolean checked;
    CheckedClickListener(SwitchDialog sdia, boolean chk){
        dialog = sdia;
        checked = chk;
    }
    @Override
    public void onClick(View v) {
        dialog.switchOn = !checked;
        dialog.onSwitch(dialog.switchOn);
        dialog.switchButton.setChecked(dialog.switchOn);
    }
}
