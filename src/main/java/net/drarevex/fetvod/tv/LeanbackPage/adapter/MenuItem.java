/*
 * One menu entry for MenuAdapter. The ParentMenu's name becomes the row title, the icon resource
 * id (-1 for none) takes priority, and the image URL is used only when there is no id. A row
 * adapter is kept alongside.
 */
package net.drarevex.fetvod.tv.LeanbackPage.adapter;

import androidx.leanback.widget.ArrayObjectAdapter;

import net.drarevex.fetvod.tv.Object.ParentMenu;

public class MenuItem {
    ArrayObjectAdapter rowAdapter;
    public ParentMenu menu;
    public int iconRes;
    public String imageUrl="";
    public MenuItem(ArrayObjectAdapter adapter, ParentMenu menu, int iconRes, String url){
        this.rowAdapter = adapter;
        this.menu = menu;
        this.iconRes = iconRes;
        imageUrl = url;
    }
    public MenuItem(ArrayObjectAdapter adapter, ParentMenu menu, int iconRes){
        this.rowAdapter = adapter;
        this.menu = menu;
        this.iconRes = iconRes;
        // Sets imageUrl to empty, so MenuAdapter hides the icon for this item when iconRes is -1.
        imageUrl = "";
    }
}
