/*
 * Parcelable.Creator that reads QRBuyMenuListPackage back out of a Parcel through its Parcel
 * constructor.
 */
package net.drarevex.fetvod.tv.Tool.PPVExchange;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a QRBuyMenuListPackage from the Parcel its writeToParcel filled.
 */
class QRBuyMenuListPackageCreator implements Parcelable.Creator<QRBuyMenuListPackage> {

    @Override
    public QRBuyMenuListPackage createFromParcel(Parcel in) {
        // The constructor must read the fields in the same order that writeToParcel wrote them.
        return new QRBuyMenuListPackage(in);
    }

    @Override
    public QRBuyMenuListPackage[] newArray(int size) {
        return new QRBuyMenuListPackage[size];
    }
}
