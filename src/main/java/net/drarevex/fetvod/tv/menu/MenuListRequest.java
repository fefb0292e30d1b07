/*
 * Handles the category menu reply for a MenuListManager by rebuilding the local entries and then
 * merging each server entry into manager.menus and the shared alias list. A server entry with a
 * built-in alias is dropped once any local entry exists, a custom one replaces a local entry of
 * the same name, and the rest are appended; a refresh post then delivers the list. On failure only
 * the local entries are built, and they are handed to onMenusLoaded at once.
 */
package net.drarevex.fetvod.tv.menu;

import android.content.Context;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Object.ParentMenu;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.CategoryMenuApi;

class MenuListRequest extends CategoryMenuApi {
    final MenuListManager manager;
    final Context context;

    MenuListRequest(final MenuListManager manager, final Context context, final Context manager2) {
        super(context);
        this.manager = manager;
        this.context = manager2;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(MenuListManager.menuLogTag, "getMenuList notifityMenuList onSuccess:" + response);

        try {
            // Local entries are built first, so they exist even when the response is null and the
            // throw below skips the merge.
            manager.loadMenus(context);
            if (response == null) throw new JsonException("Response is null.");
            JsonArray menuList = response.o("menuList");
            int len = menuList.a();
            Logger.debug(MenuListManager.menuLogTag, "getMenuList notifityMenuList len:" + len);

            for (int i = 0; i < len; ++i) {
                MenuItemInfo menuInfo = new MenuItemInfo(menuList.o(i));
                // Example: an entry with an empty alias and menuId 12 gets the alias "12".
                if (menuInfo.alias.equals(""))
                    menuInfo.alias = menuInfo.menuId + "";

                ParentMenu parentMenu = new ParentMenu();
                // Server entries use their own menuId, their index in the response as position,
                // and -1 for the icon.
                parentMenu.updateWithIconAnd18Plus(menuInfo.menuId, menuInfo.name, menuInfo.alias, i, "", "", -1, menuInfo.leaf, true, -1, menuInfo.is18Plus);
                Logger.debug(MenuListManager.menuLogTag, "20210713 notifityMenuList is18Plus:" + parentMenu.is18Plus + " menu:" + menuInfo.is18Plus);
                boolean noObject = true;

                // A built-in alias keeps the local menus; otherwise a local menu with the same name is replaced.
                try {
                    // When menus is empty this loop never runs and noObject stays true, so even a
                    // built-in alias is appended.
                    for (int n = 0; n < manager.menus.size(); ++n) {
                        String alias = manager.menus.get(n).alias;
                        String name = manager.menus.get(n).name;
                        String aliasNotity = parentMenu.alias;
                        String nameNotity = parentMenu.name;
                        int original = parentMenu.menuId;
                        Logger.debug(MenuListManager.menuLogTag, "20210713 notifityMenuList alias:" + alias + " name:" + name + " menuid:" + original);
                        boolean equals = aliasNotity.equals("rank");

                        // The test is on the server entry's alias, so a built-in one ends the loop
                        // at the first local entry; "leaderboard" counts as built-in although no
                        // local entry uses it.
                        if (!equals && !aliasNotity.equals("leaderboard") && !aliasNotity.equals("live") && !aliasNotity.equals("forward") && !aliasNotity.equals("member") && !aliasNotity.equals("numberExchange") && !aliasNotity.equals("purchase")) {
                            if (name.equals(parentMenu.name)) {
                                manager.menus.remove(n);
                                // The same index is removed from aliasList, so the two lists must
                                // line up entry for entry.
                                MenuListManager.aliasList.remove(n);
                                // This queues a refresh; the first refresh run delivers the list
                                // and cancels the others.
                                manager.handler.post(manager.refreshTask);
                                Logger.debug(MenuListManager.menuLogTag, "20210713 notifityMenuList remove alias:" + alias + " name:" + name + " noObject:" + true);
                                noObject = true;
                                break;
                            }
                            continue;
                        }

                        Logger.debug(MenuListManager.menuLogTag, "20210713 notifityMenuList defaul alias:" + alias + " name:" + name + " noObject:" + false);
                        noObject = false;
                        break;
                    }
                } catch (Exception e1) {
                    Logger.error(MenuListManager.menuLogTag, "" + CommonUtils.formatStackTrace(e1));
                }

                if (noObject) {
                    MenuListManager.aliasList.add(menuInfo.alias);
                    manager.menus.add(parentMenu);
                    Logger.debug(MenuListManager.menuLogTag, "20210713 notifityMenuList parentMenu:" + parentMenu.name);
                }
            }

            // This is still true only if MenuRefreshTask has not yet run for this fetch; if the 3
            // s fallback already fired, the merged list is not delivered again.
            if (manager.needsRefresh) {
                Logger.debug(MenuListManager.menuLogTag, "getMenuList 20200604 runNotificatyData  isrun:" + manager.needsRefresh);
                manager.handler.post(manager.refreshTask);
            }
        } catch (Exception e2) {
            Logger.error(MenuListManager.menuLogTag, "getMenuList notifityMenuList JSONException:" + CommonUtils.formatStackTrace(e2));
        }

    }

    @Override
    protected void onFailure(String error) {
        super.onFailure(error);
        Logger.error(MenuListManager.menuLogTag, "getMenuList notifityMenuList onError:" + error);
        // fetchMenus cleared the manager's list, so this yields only the local entries.
        manager.loadMenus(context);
        // Delivers at once and leaves needsRefresh unchanged.
        manager.onMenusLoaded(manager.menus);
        Logger.debug(MenuListManager.menuLogTag, "20200730 NotificatyData arrayList size:" + manager.menus.size() + " aliasList:" + manager.menus.toString());
    }
}
