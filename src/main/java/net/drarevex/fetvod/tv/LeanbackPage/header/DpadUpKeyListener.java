/*
 * Attached to the logout button, sends focus back up to the menu grid on D-pad up and consumes the
 * key; any other key returns false and is handled as usual.
 */
package net.drarevex.fetvod.tv.LeanbackPage.header;

import android.view.KeyEvent;
import android.view.View;

class DpadUpKeyListener implements View.OnKeyListener{

    final LeanbackHeaderFragment fragment;

    DpadUpKeyListener(LeanbackHeaderFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ( keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            fragment.gridView.requestFocus();
            return true;
        }
        return false;
    }
}
