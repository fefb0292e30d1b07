/*
 * Parcel creator for ChatroomInputView.SavedState. The typed helpers build one state from a parcel
 * with the given class loader, or an empty array of the requested size, and the untyped callbacks
 * delegate to them.
 */
package io.privobex.android.sdk.messaging.ui;

import android.os.Parcel;

final class SavedStateCreator implements androidx.core.os.ParcelableCompatCreatorCallbacks {

    public ChatroomInputView.SavedState createState(Parcel in, ClassLoader loader) {
        return new ChatroomInputView.SavedState(in, loader);
    }

    public ChatroomInputView.SavedState[] newStateArray(int size) {
        return new ChatroomInputView.SavedState[size];
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        return createState(source, loader);
    }

    @Override
    public Object[] newArray(int size) {
        return newStateArray(size);
    }
}
