/*
 * Rebuilds Thumbnail objects from a parcel by reading an int and then a string, matching the write
 * order in Thumbnail.writeToParcel, and allocates typed arrays for the Parcelable framework.
 */
package net.drarevex.fetvod.tv.TVPlay.Thumbnail;

import android.os.Parcel;
import android.os.Parcelable;

class ThumbnailCreator implements Parcelable.Creator<Thumbnail> {
    final Thumbnail thumbnail;

    ThumbnailCreator(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public Thumbnail createFromParcel(Parcel source) {
        Thumbnail thumbnail = new Thumbnail();
        thumbnail.type = source.readInt();
        thumbnail.url = source.readString();
        return thumbnail;
    }

    @Override
    public Thumbnail[] newArray(int size) {
        return new Thumbnail[size];
    }
}
