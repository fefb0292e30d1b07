/*
 * Rebuilds a MutileView by passing the Parcel to its Parcel constructor, and allocates MutileView
 * arrays of the requested size.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class MutileViewCreator implements Parcelable.Creator<MutileView> {
    @Override
    public MutileView createFromParcel(Parcel source) {
        return new MutileView(source);
    }

    @Override
    public MutileView[] newArray(int size) {
        return new MutileView[size];
    }
}
