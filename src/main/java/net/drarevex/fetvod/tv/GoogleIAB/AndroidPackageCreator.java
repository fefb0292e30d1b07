/*
 * Rebuilds AndroidPackage objects from a Parcel through its Parcel constructor, and allocates
 * typed arrays for them.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.os.Parcel;
import android.os.Parcelable;

final class AndroidPackageCreator implements Parcelable.Creator<AndroidPackage> {

    @Override
    public AndroidPackage createFromParcel(Parcel source) {
        return new AndroidPackage(source);
    }

    @Override
    public AndroidPackage[] newArray(int size) {
        return new AndroidPackage[size];
    }
}
