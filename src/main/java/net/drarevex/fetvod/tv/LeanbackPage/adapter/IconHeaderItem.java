/*
 * Leanback row header that also carries a drawable resource id for an icon. An id of -1 means no
 * icon, and IconHeaderPresenter loads an icon only when the id differs from -1.
 */
package net.drarevex.fetvod.tv.LeanbackPage.adapter;

import androidx.leanback.widget.HeaderItem;

public class IconHeaderItem extends HeaderItem {
    private final String logTag = IconHeaderItem.class.getSimpleName();
    public final int position = -1;
    private int iconRes = -1;

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public IconHeaderItem(long id, String name) {
        this(id, name, -1);

    }

    /**
     * The two-argument constructor delegates here with -1, so its headers start without an icon
     * until setIconRes is called.
     */
    public IconHeaderItem(long id, String name, int iconRes) {
        super(id, name);
        this.iconRes = iconRes;
    }

    public IconHeaderItem(String name) {
        super(name);
    }

}
