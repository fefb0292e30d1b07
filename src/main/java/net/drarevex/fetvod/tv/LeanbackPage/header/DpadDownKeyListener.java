/*
 * Lets the D-pad move focus down from the search view into the header's menu grid.
 */
package net.drarevex.fetvod.tv.LeanbackPage.header;

import android.view.KeyEvent;
import android.view.View;

class DpadDownKeyListener implements View.OnKeyListener{

    final LeanbackHeaderFragment fragment;

    DpadDownKeyListener(LeanbackHeaderFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The check matches the key code for both press and release and consumes them; any other
        // key returns false and gets the default handling.
        if ( keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            v.clearFocus();
            fragment.gridView.requestFocus();
            return true;
        }
        return false;
    }

}
