/*
 * Rebuilds a RecentlyItem by passing the Parcel to its Parcel constructor, and allocates
 * RecentlyItem arrays of the requested size.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class RecentlyItemCreator implements Parcelable.Creator<RecentlyItem> {
    @Override
    public RecentlyItem createFromParcel(Parcel source) {
        return new RecentlyItem(source);
    }

    @Override
    public RecentlyItem[] newArray(int size) {
        return new RecentlyItem[size];
    }
}
