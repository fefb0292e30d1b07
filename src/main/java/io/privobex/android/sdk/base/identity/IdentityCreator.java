/*
 * Recreates an Identity from a Parcel. A null or empty token maps to the shared GUEST instance
 * because the public constructor throws on an empty token.
 */
package io.privobex.android.sdk.base.identity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

final class IdentityCreator implements Parcelable.Creator<Identity> {
    @Override
    public Identity createFromParcel(Parcel source) {
        String token = source.readString();

        if (TextUtils.isEmpty(token)) {
            return Identity.GUEST;
        }

        return new Identity(token);
    }

    @Override
    public Identity[] newArray(int size) {
        return new Identity[size];
    }
}
