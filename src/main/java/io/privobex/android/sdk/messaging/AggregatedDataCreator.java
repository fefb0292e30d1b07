/*
 * Supplies the ParcelableCompatCreatorCallbacks for AggregatedData, building each instance from a
 * Parcel with the given class loader and allocating arrays of the requested size.
 */
package io.privobex.android.sdk.messaging;

import android.os.Parcel;

final class AggregatedDataCreator implements androidx.core.os.ParcelableCompatCreatorCallbacks<AggregatedData> {
    @Override
    public AggregatedData createFromParcel(Parcel in, ClassLoader loader) {
        return new AggregatedData(in, loader);
    }

    @Override
    public AggregatedData[] newArray(int size) {
        return new AggregatedData[size];
    }
}
