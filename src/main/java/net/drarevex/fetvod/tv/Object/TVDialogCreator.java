package net.drarevex.fetvod.tv.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class TVDialogCreator implements Parcelable.Creator<TVDialog> {
    @Override
    public TVDialog createFromParcel(Parcel parcel) {
        // Must read in the exact order TVDialog writes: type as an int, then five strings.
        // Changing one side alone breaks decoding.
        TVDialog dialog = new TVDialog();
        dialog.type = parcel.readInt();
        dialog.title = parcel.readString();
        dialog.message = parcel.readString();
        dialog.rightTitle = parcel.readString();
        dialog.rightDescription = parcel.readString();
        dialog.effectDate = parcel.readString();
        return dialog;
    }

    @Override
    public TVDialog[] newArray(int size) {
        return new TVDialog[size];
    }
}
