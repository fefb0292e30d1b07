/*
 * Holds a category id and a name, filled from an ApiResponse or a Parcel. It is written as an int
 * then a string and read back in that order.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.ApiResponse;

public class MovieCategory implements Parcelable {
    /**
     * The fields are public and also have getters and setters, so both routes change the same
     * state. When the ApiResponse constructor gets null, -1 and "" remain.
     */
    public int categoryId = -1;
    public String name = "";


    public MovieCategory(ApiResponse jsonObj){
        if(jsonObj == null)
            return;
        categoryId = jsonObj.n("categoryId");
        name =jsonObj.r("name");
    }

    protected MovieCategory(Parcel in) {
        categoryId = in.readInt();
        name = in.readString();
    }

    public static final Creator<MovieCategory> CREATOR = new MovieCategoryCreator();


    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(categoryId);
        parcel.writeString(name);
    }

    public void setCategoryId(int c){
        categoryId = c;
    }
    public void setName(String n){
        name = n;
    }
}
