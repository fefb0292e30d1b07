/*
 * Parcelable.Creator that Android calls when it reads a PPVExchangePackage out of a Parcel.
 */
package net.drarevex.fetvod.tv.Tool.PPVExchange;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PPVExchangePackage from the Parcel its writeToParcel filled.
 */
class PPVExchangePackageCreator implements Parcelable.Creator<PPVExchangePackage> {

    @Override
    public PPVExchangePackage createFromParcel(Parcel in) {
        return new PPVExchangePackage(in);
    }

    @Override
    public PPVExchangePackage[] newArray(int size) {
        // An array of nulls of the given size, for typed array reads.
        return new PPVExchangePackage[size];
    }
}
