/*
 * Parcel creator callbacks for User. createFromParcel delegates to User's (Parcel, ClassLoader)
 * constructor, and newArray allocates an array of nulls.
 */
package io.privobex.android.sdk.messaging;

import android.os.Parcel;

final class UserCreator implements androidx.core.os.ParcelableCompatCreatorCallbacks<User> {

    @Override
    public User createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new User(parcel, classLoader);
    }

    @Override
    public User[] newArray(int size) {
        return new User[size];
    }

}
