/*
 * Parcelable.Creator that rebuilds QRBuyPackage objects and arrays for Android's Parcel reads.
 */
package net.drarevex.fetvod.tv.Tool.PPVExchange;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a QRBuyPackage from the Parcel its writeToParcel filled.
 */
class QRBuyPackageCreator implements Parcelable.Creator<QRBuyPackage> {

    @Override
    public QRBuyPackage createFromParcel(Parcel in) {
        return new QRBuyPackage(in);
    }

    @Override
    public QRBuyPackage[] newArray(int size) {
        // Every element starts out null.
        return new QRBuyPackage[size];
    }
}
