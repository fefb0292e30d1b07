/*
 * Pairs an integer content tag with a name, filled from an ApiResponse or a Parcel. It is written
 * as an int then a string and read back in that order.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.ApiResponse;

public class ContentTag implements Parcelable {
    /**
     * These initializers remain when the ApiResponse constructor gets null, so an object built
     * from null has getContentTag() == -1 and an empty name.
     */
    private int contentTag = -1;
    private String name = "";

    public ContentTag(ApiResponse jsonObj){
        if(jsonObj == null)
            return;
        contentTag = jsonObj.n("contentTag");
        name = jsonObj.r("name");
    }

    protected ContentTag(Parcel in) {
        contentTag = in.readInt();
        name = in.readString();
    }

    public static final Creator<ContentTag> CREATOR = new ContentTagCreator();

    public int getContentTag() {
        return contentTag;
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
        parcel.writeInt(contentTag);
        parcel.writeString(name);
    }

    public void setContentTag(int tag){
        contentTag = tag;
    }

    public void setName(String s){
        name = s;
    }


}
