/*
 * Builds the side menu list from a fixed set of local entries plus entries from the category menu
 * service. fetchMenus clears the list, starts a MenuListRequest that first rebuilds the local
 * entries through loadMenus and then merges the server entries, and schedules MenuRefreshTask as a
 * 3 s fallback. The alias lists are static and shared by every instance, while menus,
 * needsRefresh, handler and refreshTask belong to each instance and are read and written by
 * MenuListRequest and MenuRefreshTask. onMenusLoaded receives the result, from MenuRefreshTask or,
 * on failure, directly from MenuListRequest.
 */
package net.drarevex.fetvod.tv.menu;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.ParentMenu;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.box.BoxTool;
import net.drarevex.fetvod.tv.util.AdPrefs;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

public abstract class MenuListManager {
    static String menuLogTag = "net.drarevex.fetvod.tv.e.c.c";
    /**
     * Static cache shared by all instances; after getAliasList or loadMenus it is the same list
     * object as menuAliases, so the adds and removes made by MenuListRequest change both.
     */
    static ArrayList<String> aliasList;
    public static final int[] categoryTitles = {R.string.Movie_title, R.string.Drama_title, R.string.Anime_title, R.string.Variety_title};
    public static final int[] menuTitles = {R.string.purchase_title,R.string.menu_member, R.string.menu_recommend, R.string.menu_rank,R.string.menu_live2};
    /**
     * Local aliases in display order; buildAliasList may drop the first and the second of them.
     */
    private static final String[] menuAliasIds = { "purchase","numberExchange", "member", "forward", "rank", "live"};
    private static final String[] categoryAliases = {"movie", "drama", "anime", "show"};
    /**
     * Template ids link an alias to its case in loadMenus; their values need only be distinct and
     * differ from -1.
     */
    private static final int MENU_TEMPLATE_MEMBER = 5;
    private static final int MENU_TEMPLATE_PURCHASE = 0;
    private static final int MENU_TEMPLATE_NUMBEREXCHANGE = 1;
    private static final int MENU_TEMPLATE_FORWARD = 2;
    private static final int MENU_TEMPLATE_RANK = 3;
    private static final int MENU_TEMPLATE_LIVE = 4;
    private static final int[] categoryIds = {1, 2, 3, 4};
    static ArrayList<String> menuAliases;
    /**
     * Result list for this instance; fetchMenus returns this same object, which MenuListRequest
     * fills.
     */
    ArrayList<ParentMenu> menus = new ArrayList<>();
    final int[] menuIcons = {R.drawable.focus, R.drawable.bar_chart, R.drawable.tv, R.drawable.menu_member, R.drawable.purchase};
    /**
     * Point to the rank and live entries most recently built by loadMenus.
     */
    ParentMenu rankMenu = new ParentMenu();
    ParentMenu liveMenu = new ParentMenu();
    /**
     * True from fetchMenus until MenuRefreshTask first runs; it allows only one delivery to
     * onMenusLoaded.
     */
    boolean needsRefresh=true;
    Handler handler=new Handler();
    Runnable refreshTask=new MenuRefreshTask(this);

    public static ArrayList<String> getAliasList() {
        // Built lazily; reset() forces a rebuild after settings change.
        if (aliasList == null) aliasList = MenuListManager.buildAliasList();
        return aliasList;
    }

    private static ArrayList<String> buildAliasList() {
        // Rebuilds only when the list is missing or holds fewer than 4 entries, so a list of 4 or
        // more, even one grown by server aliases, is returned unchanged.
        if (MenuListManager.menuAliases == null || MenuListManager.menuAliases.size() < MenuListManager.menuAliasIds.length - 2) {
            MenuListManager.menuAliases = new ArrayList<>();
            int menuIdx = 0;
            // Skips the purchase entry on this box configuration
            if ((BoxTool.getBoxType() != 1 || SettingsPrefs.isDbCrash(AppController.getInstance()))){
                menuIdx = 1;
            }
            Logger.debug(menuLogTag, "   MenuList  checkMenuList  -----------------------------------------");
            // Example: box type 1, no crash and number exchange hidden gives [purchase, member,
            // forward, rank, live]; any other box type with it shown gives [numberExchange,
            // member, forward, rank, live].
            for (int i = menuIdx; i < MenuListManager.menuAliasIds.length; ++i) {
                if (AdPrefs.isShowNumberExchange(AppController.getInstance()) || !MenuListManager.menuAliasIds[i].equals("numberExchange")) {
                    MenuListManager.menuAliases.add(MenuListManager.menuAliasIds[i]);
                    Logger.debug(menuLogTag, " MenuList  checkMenuList menuId[" + i + "]:" + MenuListManager.menuAliasIds[i]);
                    continue;
                }
                Logger.debug(menuLogTag, "20200805 MenuList  checkMenuList menuId[" + i + "]:" + MenuListManager.menuAliasIds[i] + " continue ShowNumberExchange:" + AdPrefs.isShowNumberExchange(AppController.getInstance()));
            }
            if (MenuListManager.menuAliases.size() > 1 && !AdPrefs.isShowNumberExchange(AppController.getInstance()))
                MenuListManager.menuAliases.remove("numberExchange");
            Logger.debug(menuLogTag, "  MenuList  checkMenuList  -----------------------------------------");
        }
        return MenuListManager.menuAliases;

    }

    /**
     * Clears both static lists, so the next getAliasList or loadMenus rebuilds them from the
     * current settings.
     */
    public static void reset() {
        aliasList = null;
        menuAliases = null;
    }

    /**
     * Appends the local entries to menus without clearing it first; fetchMenus clears the list
     * before starting the request that calls this.
     */
    final void loadMenus(Context context) {
        MenuListManager.aliasList = MenuListManager.buildAliasList();
        Logger.debug(MenuListManager.menuLogTag, "20200730 aliasList size:" + MenuListManager.aliasList.size() + " aliasList:" + MenuListManager.aliasList.toString());
        // groupSize is the number of local entries expected: 6, minus 1 without purchase, minus 1
        // when number exchange is hidden, e.g. 4 for a box that is not type 1 with it hidden. It
        // stops the loop before any server aliases appended to the shared list.
        int groupSize = menuAliasIds.length;
        if (BoxTool.getBoxType() != 1 || SettingsPrefs.isDbCrash(AppController.getInstance()))
            groupSize=menuAliasIds.length-1;
        if (!AdPrefs.isShowNumberExchange(context))
            groupSize--;

        for (int n = 0; n < MenuListManager.aliasList.size() && n < groupSize; ++n) {
            ParentMenu parentMenu = new ParentMenu();
            final String alias = MenuListManager.aliasList.get(n);
            // An alias outside the six leaves -1, which matches no case below, so no update is
            // applied.
            int templateId = -1;

            switch (alias) {
                case "member": {
                    templateId = MENU_TEMPLATE_MEMBER;
                    break;
                }
                case "purchase":{
                   templateId=MENU_TEMPLATE_PURCHASE;
                   break;
                }
                case "numberExchange": {
                    templateId = MENU_TEMPLATE_NUMBEREXCHANGE;
                    break;
                }
                case "forward": {
                    templateId = MENU_TEMPLATE_FORWARD;
                    break;
                }
                case "rank": {
                    templateId = MENU_TEMPLATE_RANK;
                    break;
                }
                case "live": {
                    templateId = MENU_TEMPLATE_LIVE;
                    break;
                }
            }
            switch (templateId) {
                case MENU_TEMPLATE_PURCHASE: {
                    Logger.debug(menuLogTag, "getMenuList menuList[" + n + "]:" + MenuListManager.aliasList.get(n)+" MENU_TEMPLATE_PURCHASE ");
                    // For local entries the loop index n serves as both the menu id and the
                    // position.
                    parentMenu.updateWithIconAnd18Plus(n, context.getResources().getString(R.string.purchase_title), "purchase", n, "", "",
                            R.drawable.purchase, true, true, -1,false);
                    break;
                }
                case MENU_TEMPLATE_MEMBER: {
                    Logger.debug(menuLogTag, "getMenuList menuList[" + n + "]: " + MenuListManager.aliasList.get(n)+" MENU_TEMPLATE_MEMBER ");
                    parentMenu.updateWithIcon(n, context.getResources().getString(R.string.menu_member), "member", n, "", "", R.drawable.menu_member, true, true, -1);
                    break;
                }
                case MENU_TEMPLATE_NUMBEREXCHANGE: {
                    Logger.debug(menuLogTag, "20200805 getMenuList menuList[" + n + "]:" + MenuListManager.aliasList.get(n)+" MENU_TEMPLATE_PURCHASE ");
                    // When number exchange is hidden, continue skips adding and logging this
                    // entry.
                    if (AdPrefs.isShowNumberExchange(context))
                        parentMenu.updateWithIcon(n, context.getResources().getString(R.string.serial_number_exchange), "numberExchange", n, "", "", R.drawable.gift_icon, true, true, -1);
                    else continue;
                    break;
                }
                case MENU_TEMPLATE_RANK: {
                    Logger.debug(menuLogTag, "getMenuList menuList[" + n + "]: " + MenuListManager.aliasList.get(n)+" MENU_TEMPLATE_RANK ");
                    parentMenu.updateWithIcon(n, context.getResources().getString(R.string.menu_rank), "rank", n, "", "", R.drawable.bar_chart, true, true, -1);
                    rankMenu = parentMenu;
                    break;
                }
                case MENU_TEMPLATE_LIVE: {
                    Logger.debug(menuLogTag, "getMenuList menuList[" + n + "]:" + MenuListManager.aliasList.get(n)+" MENU_TEMPLATE_LIVE ");
                    parentMenu.updateWithIcon(n, context.getResources().getString(R.string.menu_live2), "live", n, "", "", R.drawable.tv, true, true, -1);
                    liveMenu = parentMenu;
                    break;
                }
                case MENU_TEMPLATE_FORWARD: {
                    Logger.debug(menuLogTag, "getMenuList menuList[" + n + "]: " + MenuListManager.aliasList.get(n)+" MENU_TEMPLATE_FORWARD ");
                    parentMenu.updateWithIcon(n, context.getResources().getString(R.string.menu_recommend), "forward", n, "", "", R.drawable.focus, true, true, -1);
                    break;
                }
            }
            // Only entries whose name was set to a non-empty string are added.
            if (!(parentMenu.name.isEmpty() || parentMenu.name.equals("")))
                menus.add(parentMenu);
            Logger.debug(menuLogTag, "MenuList arrayList[" + n + "]:" + parentMenu.name);
        }
    }

    public ArrayList<ParentMenu> fetchMenus(Context context) {
        // Clearing the list and setting needsRefresh again lets this fetch deliver its own result
        // once.
        menus.clear();
        needsRefresh=true;
        Logger.debug(menuLogTag, "20200730 arrayList size:" + menus.size() + " aliasList:" + menus.toString());
        synchronized (menus) {
            // The request fills menus from its callbacks, so the list returned below is the same
            // object they change.
            new MenuListRequest(this, context, context);
        }
        Logger.debug(menuLogTag, "20200730 CategoryMenuListGetAPI arrayList size:" + menus.size() + " aliasList:" + menus.toString());
        // Fallback: if the response posts no refresh, for example when it is null, MenuRefreshTask
        // still delivers the local entries after 3000 ms.
        handler.postDelayed(refreshTask,3000);
        return menus;
    }
    /**
     * Result hook; MenuRefreshTask calls it, and MenuListRequest.onFailure calls it directly.
     */
    public abstract void onMenusLoaded(final ArrayList<ParentMenu> menuList);
}
