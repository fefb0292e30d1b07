/*
 * Rebuilds a VideoContent by passing the Parcel to its Parcel constructor, and allocates
 * VideoContent arrays of the requested size.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoContentCreator implements Parcelable.Creator<VideoContent> {
    @Override
    public VideoContent createFromParcel(Parcel source) {
        return new VideoContent(source);
    }

    @Override
    public VideoContent[] newArray(int size) {
        return new VideoContent[size];
    }
}
