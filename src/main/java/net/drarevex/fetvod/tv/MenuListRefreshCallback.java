/*
 * When MenuListManager delivers menus, MainActivity's menuIndex is incremented as a count of loads
 * for the log, the new list replaces menuList, and the header fragment is refreshed.
 */
package net.drarevex.fetvod.tv;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.Object.ParentMenu;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.menu.MenuListManager;

class MenuListRefreshCallback extends MenuListManager {
    final MainActivity mainActivity;

    MenuListRefreshCallback(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public void onMenusLoaded(ArrayList<ParentMenu> arrayListData) {
        mainActivity.menuIndex = (mainActivity.menuIndex + 1);
        Logger.debug(MainActivity.TAG3, "20201224 notifityMenuList TimeOutRunnable countCall refreshHeaderFragment time:" + mainActivity.menuIndex);
        mainActivity.menuList = arrayListData;
        mainActivity.refreshHeaderFragment();
    }
}
