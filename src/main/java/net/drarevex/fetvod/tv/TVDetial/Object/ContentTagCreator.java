/*
 * Rebuilds a ContentTag by passing the Parcel to its Parcel constructor, and allocates ContentTag
 * arrays of the requested size.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentTagCreator implements Parcelable.Creator<ContentTag> {
    @Override
    public ContentTag createFromParcel(Parcel source) {
        return new ContentTag(source);
    }

    @Override
    public ContentTag[] newArray(int size) {
        return new ContentTag[size];
    }
}
