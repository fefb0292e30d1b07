/*
 * Parcelable creator for TrailerPoster that leaves all field reading to TrailerPoster's Parcel
 * constructor and returns null-filled arrays from newArray.
 */
package net.drarevex.fetvod.tv.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class TrailerPosterCreator implements Parcelable.Creator<TrailerPoster> {
    @Override
    public TrailerPoster createFromParcel(Parcel parcel) {
        return new TrailerPoster(parcel);
    }

    @Override
    public TrailerPoster[] newArray(int size) {
        return new TrailerPoster[size];
    }
}
