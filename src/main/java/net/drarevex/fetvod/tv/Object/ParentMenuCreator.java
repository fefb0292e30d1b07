/*
 * Rebuilds a ParentMenu from a Parcel by reading its fields one by one in a fixed sequence of ints
 * and strings, and supplies typed arrays for Parcel's array readers.
 */
package net.drarevex.fetvod.tv.Object;

import android.os.Parcel;
import android.os.Parcelable;

import net.drarevex.fetvod.tv.Tool.CommonUtils;

final class ParentMenuCreator implements Parcelable.Creator<ParentMenu> {
    @Override
    public ParentMenu createFromParcel(Parcel parcel) {
        // Parcel values carry no names, so these reads must keep the exact order and types in
        // which the menu was written; swapping any two shifts every later field.
        ParentMenu menu = new ParentMenu();
        menu.menuId = parcel.readInt();
        menu.name = parcel.readString();
        menu.alias = parcel.readString();
        menu.template = parcel.readInt();
        menu.templateUrl = parcel.readString();
        menu.imageUrl = parcel.readString();
        menu.imageIcon = parcel.readInt();
        menu.isLeaf = parcel.readInt();
        menu.haveNew = parcel.readInt();
        menu.contentType = parcel.readInt();
        menu.isSelect = parcel.readInt();
        // is18Plus travels as an int and is turned back into a boolean here.
        menu.is18Plus = CommonUtils.isValueOne(parcel.readInt());
        menu.categoryId = parcel.readInt();
        menu.parentMenuId = parcel.readInt();
        return menu;
    }

    @Override
    public ParentMenu[] newArray(int size) {
        return new ParentMenu[size];
    }
}
