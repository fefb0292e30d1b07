/*
 * Mutable holder for one menu action. All three fields start at -1 until their setter is called,
 * and the setters store any int without checking it.
 */
package net.drarevex.fetvod.tv.TVPlay.menu;

/**
 * One action of the player menu row: its action id (0 profile, 1 language, 2 subtitle, 3 speed,
 * 4 subtitle size, 5 chapter, 6 chat room, 7 program list, 999 debug), the string resource of
 * its title and an optional icon. -1 means no title or no icon.
 */
public class MenuItem {
    /**
     * Callers tell actions apart only by this id; the title and icon fields carry no meaning for
     * the action.
     */
    private int id = -1;
    private int titleRes = -1;
    private int iconRes = -1;

    public MenuItem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
