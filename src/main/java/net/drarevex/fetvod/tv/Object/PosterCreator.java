/*
 * Parcelable creator for Poster: decoding is left to Poster's own Parcel constructor, and newArray
 * returns a null-filled array of the given size.
 */
package net.drarevex.fetvod.tv.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class PosterCreator implements Parcelable.Creator<Poster> {
    @Override
    public Poster createFromParcel(Parcel parcel) {
        return new Poster(parcel);
    }

    @Override
    public Poster[] newArray(int size) {
        return new Poster[size];
    }
}
