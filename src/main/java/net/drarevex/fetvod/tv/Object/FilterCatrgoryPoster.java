/*
 * Represents one filter category as a Poster with contentType 1 that holds its id, display name
 * and sort order, and passes between components as a Parcelable. setCategoryName and the Parcel
 * constructor both copy the name into chineseName, so code that reads the generic Poster name sees
 * the category name.
 */
package net.drarevex.fetvod.tv.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterCatrgoryPoster extends Poster implements Parcelable{
    String tag4 = FilterCatrgoryPoster.class.getName();

    int categoryId;
    String categoryName;
    int sortOrder;

    public FilterCatrgoryPoster()
    {
        contentType = 1;
    }

    public void setCategoryId(int value)
    {
        categoryId = value;
    }
    public void setSortOrder(int value)
    {
        sortOrder = value;
    }

    public int getCategoryId()
    {
        return categoryId;
    }
    public String getCategoryName()
    {
        return categoryName;
    }
    /**
     * The weight is the inherited position field. Nothing in this class sets it and it is not
     * parceled, so it does not survive a parcel round trip.
     */
    public int getWeight() {
        return position;
    }
    public int getSortOrder()
    {
        return sortOrder;
    }

    public static final Parcelable.Creator<FilterCatrgoryPoster> CREATOR = new Parcelable.Creator<FilterCatrgoryPoster>() {
        @Override
        public FilterCatrgoryPoster createFromParcel(Parcel source) {
            return new FilterCatrgoryPoster(source);
        }

        @Override
        public FilterCatrgoryPoster[] newArray(int size) {
            return new FilterCatrgoryPoster[size];
        }
    };

    /**
     * Only categoryId, sortOrder and categoryName are parceled, in this order, which the Parcel
     * constructor must follow. chineseName and contentType are not parceled; that constructor sets them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryId);
        dest.writeInt(sortOrder);
        dest.writeString(categoryName);
    }

    /**
     * Writes both fields, so categoryName and chineseName stay equal.
     */
    public void setCategoryName(String value)
    {
        categoryName = value;
        chineseName = value;
    }

    protected FilterCatrgoryPoster(Parcel in) {
        categoryId = in.readInt();
        sortOrder = in.readInt();
        categoryName = in.readString();
        chineseName = categoryName;
        contentType = 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
