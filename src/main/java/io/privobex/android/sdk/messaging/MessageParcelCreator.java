/*
 * Rebuilds Message objects from a Parcel, passing the given class loader to Message's parcel
 * constructor, and allocates typed Message arrays.
 */
package io.privobex.android.sdk.messaging;

import android.os.Parcel;

final class MessageParcelCreator implements androidx.core.os.ParcelableCompatCreatorCallbacks<Message> {

    @Override
    public Message createFromParcel(Parcel source, ClassLoader loader) {
        return new Message(source, loader);
    }

    @Override
    public Message[] newArray(int size) {
        return new Message[size];
    }
}
