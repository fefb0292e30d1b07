/*
 * Rebuilds a SearchTag from a Parcel by reading name, count, contentType and categoryType in that
 * order. The writing side must write the same fields in the same order, or the values shift into
 * the wrong fields.
 */
package net.drarevex.fetvod.tv.TVSearch.object;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchTagCreator implements Parcelable.Creator<SearchTag> {
    @Override
    public SearchTag createFromParcel(Parcel source) {
        SearchTag t = new SearchTag();
        t.name = source.readString();
        t.count = source.readInt();
        t.contentType = source.readInt();
        t.categoryType = source.readInt();
        return t;
    }

    @Override
    public SearchTag[] newArray(int size) {
        return new SearchTag[size];
    }
}
