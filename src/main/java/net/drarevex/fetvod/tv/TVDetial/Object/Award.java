/*
 * Holds an award as two name strings and a year string, filled from an ApiResponse or a Parcel.
 * writeToParcel writes detailName, mainName and year in that order, and the Parcel constructor
 * reads them back in the same order.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.ApiResponse;

public class Award implements Parcelable {
    private String detailName;
    private String mainName;
    /**
     * The year is kept as text; nothing here parses or checks it.
     */
    private String year;

    /**
     * A null jsonObj leaves all three fields null.
     */
    public Award(ApiResponse jsonObj){
        if(jsonObj == null)
            return;
        detailName = jsonObj.r("mainName");
        mainName = jsonObj.r("detailName");
        year = jsonObj.r("year");
    }

    /**
     * Each value is read back into the same field it was written from, so a parcel round trip
     * leaves the object unchanged.
     */
    protected Award(Parcel in) {
        detailName = in.readString();
        mainName = in.readString();
        year = in.readString();
    }

    public static final Creator<Award> CREATOR = new AwardCreator();

    public String getDetailName() {
        return mainName;
    }

    public String getMainName() {
        return detailName;
    }

    public String getYear() {
        return year;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(detailName);
        parcel.writeString(mainName);
        parcel.writeString(year);
    }

    public void setDetailName(String name){
        mainName = name;
    }
    public void setMainName(String name){
        detailName = name;
    }
    public void setYear(String y){
        year = y;
    }
}
