/*
 * Rebuilds a MovieCategory by passing the Parcel to its Parcel constructor, and allocates
 * MovieCategory arrays of the requested size.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class MovieCategoryCreator implements Parcelable.Creator<MovieCategory> {
    @Override
    public MovieCategory createFromParcel(Parcel source) {
        return new MovieCategory(source);
    }

    @Override
    public MovieCategory[] newArray(int size) {
        return new MovieCategory[size];
    }
}
