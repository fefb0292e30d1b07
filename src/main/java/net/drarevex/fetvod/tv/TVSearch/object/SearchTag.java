/*
 * One search tag, with a name, a result count and content and category type codes. It is filled
 * from an ApiResponse, or else left at the defaults: empty name, count and contentType -1,
 * categoryType 0.
 */
package net.drarevex.fetvod.tv.TVSearch.object;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.ApiResponse;

public class SearchTag implements Parcelable
{
    public String name = "";
    public int count = -1;
    public int contentType = -1;
    public int categoryType = 0;
    public boolean checked = false;

    public SearchTag()
    {

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        return "name:" + name + ",count:" + count + ",contentType:" + contentType + ",categoryType:" + categoryType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The four fields are written in this order, and the checked flag is not written, so
        // reading must follow the same order.
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeInt(contentType);
        dest.writeInt(categoryType);
    }

    public SearchTag(ApiResponse item)
    {
        name = item.r("name");
        count = item.n("count");
        contentType = item.n("contentType");
        categoryType = item.n("categoryType");
    }

    public static final Creator<SearchTag> CREATOR = new SearchTagCreator();
}
