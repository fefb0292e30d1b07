/*
 * Holds one server menu entry, with its id, icon URL, name, alias and leaf and 18+ flags, each
 * read from the given element under its own key.
 */
package net.drarevex.fetvod.tv.menu;

import lib.json.ApiResponse;

class MenuItemInfo {
    int menuId = -1;
    String iconUrl = "";
    String name = "";
    String alias = "";
    boolean leaf = false;
    boolean is18Plus = false;

    public MenuItemInfo(ApiResponse menuElement) {
        this.menuId = menuElement.n("menuId");
        this.iconUrl = menuElement.r("iconUrl");
        this.name = menuElement.r("name");
        this.alias = menuElement.r("alias");
        this.leaf = menuElement.l("isLeaf");
        this.is18Plus = menuElement.l("is18Plus");
    }
}
