/*
 * Holds a subtitle track's name and URL, filled either from an API response or from a Parcel.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.ApiResponse;

public class Subtitle implements Parcelable {
    public static final Parcelable.Creator<Subtitle> CREATOR = new SubtitleCreator();
    public String name;
    public String  url;

    public Subtitle(){

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name first and then url; SubtitleCreator reads them back in that same order.
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    public Subtitle (ApiResponse apiResponse){
        this.name  = apiResponse.optString("name");
        this.url = apiResponse.optString("url");
    }
}
