/*
 * Rebuilds a VideoPoster through its protected Parcel constructor, and allocates VideoPoster
 * arrays of the requested size.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoPosterCreator implements Parcelable.Creator<VideoPoster> {
    @Override
    public VideoPoster createFromParcel(Parcel source) {
        return new VideoPoster(source);
    }

    @Override
    public VideoPoster[] newArray(int size) {
        return new VideoPoster[size];
    }
}
