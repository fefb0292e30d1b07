/*
 * Rebuilds a SectionItem by assigning its package-private fields on a no-argument instance. The
 * order is type, url, description, timePosition, the same order SectionItem.writeToParcel writes
 * them.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

final class SectionItemCreator implements Parcelable.Creator<SectionItem> {
    @Override
    public SectionItem createFromParcel(Parcel source) {
        SectionItem sctionIo = new SectionItem();
        sctionIo.type = source.readInt();
        sctionIo.url = source.readString();
        sctionIo.description = source.readString();
        sctionIo.timePosition = source.readInt();
        return sctionIo;
    }

    @Override
    public SectionItem[] newArray(int size) {
        return new SectionItem[size];
    }
}
