/*
 * Describes one timed section of a video: a header, cue, tailer or egg marker with a URL, a
 * description and a time position. Instances come from an API response, from explicit values, or
 * from a Parcel. The string tags map onto the integer TYPE_ constants through parseCueType.
 * writeToParcel, the Parcel constructor and SectionItemCreator all share one field order.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.ApiResponse;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.Tool.Logger;

public class SectionItem implements Parcelable {
    public static final String TAG = "SectionItem";
    public static final String POSITION_LIST = "positionList";
    //section type
    public static final int TYPE_UNKNOWN = -1;
    /**
     * Zero is also Java's default for an int field, so an item whose type was never set reads as
     * TYPE_HEADER.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CUE = 1;
    public static final int TYPE_TAILER = 2;
    public static final int TYPE_EGG = 3;


    /**
     * These tags are compared case-sensitively, so "CUE" maps to TYPE_CUE while "cue" maps to
     * TYPE_UNKNOWN.
     */
    public static final String HEADER_TAG = "Header";
    public static final String CUE_TAG = "CUE";
    public static final String TAILER_TAG = "Tailer";
    public static final String EGG_TAG = "EGG";
    public static final Parcelable.Creator<SectionItem> CREATOR = new SectionItemCreator();
    int type;
    String url;
    String description;
    int timePosition;

    public SectionItem() {
    }

    public long getTimePosition() {
        return timePosition;
    }


    public int getType() {
        return type;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is type, url, description, timePosition. The Parcel constructor and
        // SectionItemCreator read in this same order, so any change must be made in all three
        // places.
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeString(this.description);
        dest.writeInt(this.timePosition);
    }

    public SectionItem(ApiResponse apiResponse) {
        // A null response leaves every field at its Java default: type 0 (which reads as
        // TYPE_HEADER), null strings and position 0.
        if(null==apiResponse){
            return;
        }
        try{
            // Fields are read one at a time. If a key is missing and getInt or getString throws,
            // fields read before it keep their values and later ones stay at their defaults; the
            // exception is only logged.
            this.timePosition = apiResponse.getInt("timePosition");
            this.type= parseCueType(apiResponse.getString("cueType"));
            this.description = apiResponse.getString("description");
            this.url = apiResponse.getString("url");
        }catch (JsonException e){
            Logger.error(TAG,"get section data exception :" +e.toString());
        }
    }
    /**
     * Uses exact matching. A null tag or any unlisted tag gives TYPE_UNKNOWN, because equals
     * called on a constant with a null argument returns false.
     */
    private int parseCueType(String tagName){
        if(CUE_TAG.equals(tagName))
            return TYPE_CUE;
        else if(HEADER_TAG.equals(tagName))
            return TYPE_HEADER;
        else if(TAILER_TAG.equals(tagName))
            return TYPE_TAILER;
        else if(EGG_TAG.equals(tagName))
            return TYPE_EGG;
        else
            return TYPE_UNKNOWN;

    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
    public void setUrl(String newUrl){
        this.url=newUrl;
    }
    public void setDescription(String newDescrition){
        this.description = newDescrition;
    }

    public void setTimePosition(int timePosition) {
        this.timePosition = timePosition;
    }

    public SectionItem(String type, String url, String des, int timePosition) {
        this.type = parseCueType(type);
        this.url = url;
        this.description = des;
        this.timePosition = timePosition;
    }
    /**
     * Stores the int type unchanged, without checking it against the TYPE_ constants.
     */
    public SectionItem(int type,String url,String des, int timePostoion){
        this.type = type;
        this.url = url;
        this.description = des;
        this.timePosition=timePostoion;
    }

    protected SectionItem(Parcel in) {
        this.type = in.readInt();
        this.url = in.readString();
        this.description = in.readString();
        this.timePosition=in.readInt();
    }
}
