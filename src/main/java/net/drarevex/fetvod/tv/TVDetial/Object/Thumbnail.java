/*
 * Holds a thumbnail's integer type and image URL, built from an API response, from setters, or
 * from a Parcel through ThumbnailCreator. writeToParcel fixes the parcel order as type, then url.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.ApiResponse;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.Tool.Logger;

public class Thumbnail implements Parcelable {
    private static final String TAG = Thumbnail.class.getCanonicalName();

    public static final String THUMBNAIL_KEY = "thumbnail";
    public static final Parcelable.Creator<Thumbnail> CREATOR = new ThumbnailCreator();
    int type;
    String url;

    public Thumbnail() {

    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.url);
    }

    public Thumbnail(ApiResponse apiResponse) {
        // A null response leaves type at 0 and url at null.
        if (null == apiResponse) {
            return;
        }
        try {
            // Type is read first, so a missing type key throws before url is read and url stays
            // null. The exception is logged, not rethrown.
            this.type = apiResponse.getInt("type");
            this.url = apiResponse.getString("url");
        } catch (JsonException e) {
            Logger.error(TAG, "get section data exception :" + e.toString());
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
