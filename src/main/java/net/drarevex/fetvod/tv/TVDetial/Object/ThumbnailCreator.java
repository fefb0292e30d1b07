/*
 * Rebuilds a Thumbnail by assigning type and then url on a no-argument instance, the same order
 * Thumbnail.writeToParcel writes them.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class ThumbnailCreator implements Parcelable.Creator<Thumbnail> {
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
