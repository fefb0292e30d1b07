/*
 * Parcelable creator that rebuilds IABReceipt objects from a Parcel and allocates IABReceipt
 * arrays of a given size.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.os.Parcel;
import android.os.Parcelable;

final class IABReceiptCreator implements Parcelable.Creator<IABReceipt> {
    @Override
    public IABReceipt createFromParcel(Parcel in) {
        return new IABReceipt(in);
    }

    @Override
    public IABReceipt[] newArray(int size) {
        return new IABReceipt[size];
    }

}
