/*
 * Parcel creator callbacks for RawData. createFromParcel delegates to RawData's (Parcel,
 * ClassLoader) constructor, and newArray allocates an array of nulls.
 */
package io.privobex.android.sdk.messaging;

import android.os.Parcel;

final class RawDataCreator implements androidx.core.os.ParcelableCompatCreatorCallbacks<RawData> {

    @Override
    public RawData createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new RawData(parcel, classLoader);
    }

    @Override
    public RawData[] newArray(int size) {
        return new RawData[size];
    }

}
