package net.drarevex.fetvod.tv.Object;

import android.os.Parcel;
import android.os.Parcelable;

import net.drarevex.fetvod.tv.Tool.CommonUtils;

/**
 * Rebuilds a ParentMenu field by field. The read order and types must match the order ParentMenu
 * writes them, or every later field shifts.
 */
final class ParentMenuCreator implements Parcelable.Creator<ParentMenu> {
    @Override
    public ParentMenu createFromParcel(Parcel parcel) {
        ParentMenu menu = new ParentMenu();
        menu.id = parcel.readInt();
        menu.title = parcel.readString();
        menu.description = parcel.readString();
        menu.type = parcel.readInt();
        menu.imageUrl = parcel.readString();
        menu.focusImageUrl = parcel.readString();
        menu.parentId = parcel.readInt();
        menu.level = parcel.readInt();
        menu.sortOrder = parcel.readInt();
        menu.status = parcel.readInt();
        menu.lockLevel = parcel.readInt();
        menu.ageLimit = parcel.readInt();
        menu.actionType = parcel.readInt();
        // enabled travels as an int and is turned back into a boolean here.
        menu.enabled = CommonUtils.intToBoolean(parcel.readInt());
        return menu;
    }

    @Override
    public ParentMenu[] newArray(int size) {
        return new ParentMenu[size];
    }
}
