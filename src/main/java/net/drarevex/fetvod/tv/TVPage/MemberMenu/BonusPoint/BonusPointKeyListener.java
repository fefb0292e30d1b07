/*
 * Routes key presses on the bonus-point tab grid. Left, when the remembered position is the first
 * item, stops the grid and opens the main activity's navigation drawer. Every other key event
 * stores its item position in the fragment's selectedPos.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.view.KeyEvent;
import android.view.View;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Tool.Logger;

class BonusPointKeyListener implements MenuAdapter.OnItemKeyListener {
    final BonusPointMenuFragment fragment;

    BonusPointKeyListener(BonusPointMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemKey(View v, int keyCode, KeyEvent keyEvent, int pos) {
        Logger.debug(this.fragment.tag, "View : Movie Style GridView onItemKey keyCode:" + keyCode + " pos:" + pos + " v.getParent()" + v.getParent().getParent());
        // 21 is KEYCODE_DPAD_LEFT: leaving the first item hands focus back to the menu
        if (this.fragment.selectedPos != 0 || keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
            // selectedPos holds the position from the previous key event and starts at -1. So left
            // on item 0 first records 0, and a following left event there opens the drawer.
            this.fragment.selectedPos = pos;
            return false;
        }
        this.fragment.grid.stopScroll();
        AppController.getInstance().getMainActivity().toggleNavigationDrawer(true);
        return false;
    }
}
