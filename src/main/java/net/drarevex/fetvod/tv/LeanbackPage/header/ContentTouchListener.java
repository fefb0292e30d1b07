/*
 * Turns a horizontal swipe over the header's menu grid into opening the navigation drawer. It uses
 * a start X and two flags kept on MainActivity. A press records its X, a move while the drawer is
 * closed marks a gesture, and the release opens the drawer if the finger travelled far enough,
 * then clears the mark.
 */
package net.drarevex.fetvod.tv.LeanbackPage.header;

import android.view.MotionEvent;
import android.view.View;

import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Tool.Logger;

class ContentTouchListener implements View.OnTouchListener{

    final LeanbackHeaderFragment fragment;

    ContentTouchListener(LeanbackHeaderFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.debug(fragment.TAG, "onTouchEvent");
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!((MainActivity) fragment.getActivity()).navigationDrawerOpen) {
                ((MainActivity) fragment.getActivity()).navigationDrawerAnimating = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((MainActivity) fragment.getActivity()).previousScale = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (((MainActivity) fragment.getActivity()).navigationDrawerAnimating) {
                // For example, a press at x=100 and a release at x=130 give 30 > 20, so the drawer
                // opens; a release at x=110 gives 10, so it does not.
                if (Math.abs(event.getX() - ((MainActivity) fragment.getActivity()).previousScale) > 20) {
                    Logger.debug(fragment.TAG, "onTouchEvent Open navigationDrawer");
                    ((MainActivity) fragment.getActivity()).toggleNavigationDrawer(true);
                }
                ((MainActivity) fragment.getActivity()).navigationDrawerAnimating = false;
            }
        }
        // Returning false lets the grid still handle the touch, so scrolling keeps working.
        return false;
    }
}
