/*
 * Rebuilds AudioProperty instances from a Parcel by filling a no-argument instance field by field,
 * and allocates AudioProperty arrays of the requested size.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioPropertyCreator implements Parcelable.Creator<AudioProperty> {
    @Override
    public AudioProperty createFromParcel(Parcel source) {
        // The reads must follow the exact order and types the fields were written in: an int, six
        // strings, then a byte, where any nonzero byte means audioEnabled is true.
        AudioProperty audioProperty = new AudioProperty();
        audioProperty.audioType = source.readInt();
        audioProperty.audioName = source.readString();
        audioProperty.audioCodec = source.readString();
        audioProperty.audioSource = source.readString();
        audioProperty.audioDescription = source.readString();
        audioProperty.audioUrl = source.readString();
        audioProperty.audioLabel = source.readString();
        audioProperty.audioEnabled = source.readByte() != 0;
        return audioProperty;
    }

    @Override
    public AudioProperty[] newArray(int size) {
        return new AudioProperty[size];
    }
}
