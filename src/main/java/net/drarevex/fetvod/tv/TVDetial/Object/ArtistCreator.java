/*
 * A Parcelable.Creator that rebuilds Artist objects from a parcel and makes typed Artist arrays of
 * the requested size.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class ArtistCreator implements Parcelable.Creator<Artist> {
    @Override
    public Artist createFromParcel(Parcel source) {
        // Artist(Parcel) owns the read order.
        return new Artist(source);
    }

    @Override
    public Artist[] newArray(int size) {
        return new Artist[size];
    }
}
