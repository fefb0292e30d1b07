/*
 * Parcelable.Creator that rebuilds MediaInfo objects through MediaInfo's Parcel constructor.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaInfoCreator implements Parcelable.Creator<MediaInfo> {
    @Override
    public MediaInfo createFromParcel(Parcel in) {
        return new MediaInfo(in);
    }

    @Override
    public MediaInfo[] newArray(int size) {
        return new MediaInfo[size];
    }
}
