/*
 * A Parcelable.Creator that rebuilds Episode objects from a parcel and makes typed Episode arrays
 * of the requested size.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class EpisodeCreator implements Parcelable.Creator<Episode> {
    @Override
    public Episode createFromParcel(Parcel source) {
        // Episode(Parcel) owns the read order.
        return new Episode(source);
    }

    @Override
    public Episode[] newArray(int size) {
        return new Episode[size];
    }
}
