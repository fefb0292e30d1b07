/*
 * Rebuilds a Subtitle by setting name and then url on a no-argument instance, matching the order
 * Subtitle.writeToParcel writes them, and allocates Subtitle arrays.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class SubtitleCreator implements Parcelable.Creator<Subtitle> {
    @Override
    public Subtitle createFromParcel(Parcel source) {
        Subtitle subtitle = new Subtitle();
        subtitle.name = source.readString();
        subtitle.url = source.readString();
        return subtitle;
    }

    @Override
    public Subtitle[] newArray(int size) {
        return new Subtitle[size];
    }
}
