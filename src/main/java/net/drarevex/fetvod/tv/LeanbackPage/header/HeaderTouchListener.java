/*
 * Opens the navigation drawer when the header's main layout is touched while the drawer is closed.
 */
package net.drarevex.fetvod.tv.LeanbackPage.header;

import android.view.MotionEvent;
import android.view.View;

import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Tool.Logger;

class HeaderTouchListener implements View.OnTouchListener {

    final LeanbackHeaderFragment fragment;

    HeaderTouchListener(LeanbackHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
            Logger.debug(fragment.TAG, "onTouchEvent:" + event);
            // Any action type triggers this, not just a tap. The event is consumed only when it
            // opened the drawer; otherwise false lets the layout handle it normally.
            if (!((MainActivity) fragment.getActivity()).navigationDrawerOpen) {
                ((MainActivity) fragment.getActivity()).toggleNavigationDrawer(true);
                return true;
            } else {
                return false;
            }
    }

}
