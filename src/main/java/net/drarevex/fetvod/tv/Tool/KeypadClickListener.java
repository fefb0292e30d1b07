/*
 * Click listener for the on-screen keypad: it logs the current code and hands the clicked view's
 * id to the controller's key handler.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

class KeypadClickListener implements View.OnClickListener {

    final TvCodeLoginController owner;

    KeypadClickListener(TvCodeLoginController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Logger.debug(owner.TAG, "tvCode=" + owner.tvCode);

        // The view id, not a KeyEvent code, is passed, which is why onKeyPressed matches R.id
        // values next to key codes.
        owner.onKeyPressed(view.getId());
    }
}
