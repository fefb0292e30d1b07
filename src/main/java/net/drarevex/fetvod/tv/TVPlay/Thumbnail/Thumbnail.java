/*
 * Parcelable value holding a thumbnail's type and url. It is built either empty or from the
 * thumbnail object of an API response. writeToParcel writes type and then url, and
 * ThumbnailCreator must read them back in that same order.
 */
package net.drarevex.fetvod.tv.TVPlay.Thumbnail;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.Logger;

public class Thumbnail implements Parcelable{

    private static final String CLASS_NAME_TAG = Thumbnail.class.getName();

    int type;
    String url;

    public static final String THUMBNAIL_KEY = "thumbnail";
    public static final String POSITION_LIST_KEY = "positionList";

    /**
     * The creator ignores the argument it is given and builds each instance from the parcel alone.
     */
    public static final Parcelable.Creator<Thumbnail> CREATOR = new ThumbnailCreator(null);
    /*
    * section json object :
    * "thumbnail": {
                "type": ...
                "url": ...
            },*/
    public Thumbnail(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(url);
    }

    public Thumbnail(ApiResponse response){
        // A null response leaves type at 0 and url null.
        if(response == null){
            return;
        }

        try {
            type = response.d("type");
            url = response.h("url");
        }
        catch (JsonException e){
            Logger.error(CLASS_NAME_TAG, "get section data exception :" + e.toString());
        }
    }

    public void setType(int type) { this.type = type; }

    public int getType() { return this.type; }

    public void setUrl(String url) { this.url = url; }

    public String getUrl() { return this.url; }
}
