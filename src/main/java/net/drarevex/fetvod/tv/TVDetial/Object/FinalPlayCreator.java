/*
 * Rebuilds a FinalPlay by passing the Parcel to its Parcel constructor, and allocates FinalPlay
 * arrays of the requested size.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class FinalPlayCreator implements Parcelable.Creator<FinalPlay> {
    @Override
    public FinalPlay createFromParcel(Parcel source) {
        return new FinalPlay(source);
    }

    @Override
    public FinalPlay[] newArray(int size) {
        return new FinalPlay[size];
    }
}
