/*
 * Parcelable.Creator that rebuilds MediaMetaData objects from a Parcel and sizes arrays for them.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaMetaDataCreator implements Parcelable.Creator<MediaMetaData> {
    @Override
    public MediaMetaData createFromParcel(Parcel in) {
        return new MediaMetaData(in);
    }

    @Override
    public MediaMetaData[] newArray(int size) {
        return new MediaMetaData[size];
    }
}
