/*
 * Rebuilds an Award by handing the Parcel to its Parcel constructor, and allocates Award arrays on
 * request.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class AwardCreator implements Parcelable.Creator<Award> {
    @Override
    public Award createFromParcel(Parcel source) {
        return new Award(source);
    }

    @Override
    public Award[] newArray(int size) {
        return new Award[size];
    }
}
