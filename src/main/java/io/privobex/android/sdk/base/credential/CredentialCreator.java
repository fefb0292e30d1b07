/*
 * Rebuilds Credential objects from a Parcel by passing the parcel to Credential's parcel
 * constructor, which restores the static token, account id and flags.
 */
package io.privobex.android.sdk.base.credential;

import android.os.Parcel;
import android.os.Parcelable;

final class CredentialCreator implements Parcelable.Creator<Credential> {
    @Override
    public Credential createFromParcel(Parcel in) {
        return new Credential(in);
    }

    @Override
    public Credential[] newArray(int size) {
        return new Credential[size];
    }
}
