/*
 * Extends Poster with its own stream id, image URL and stream URL, kept in separate fields with a
 * 2 suffix. The three-argument constructor sets all three; the two-argument one leaves the stream
 * URL as "". toString renders the three fields as JSON, and these three are the only values
 * written to the Parcel.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import lib.json.JsonException;
import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.Logger;

public class MutileView extends Poster implements Parcelable {
    final String tag8 = MutileView.class.getSimpleName();
    /**
     * These fields are distinct from the streamingId and imageUrl fields inherited from Poster.
     * The getters and setters here use only the suffixed fields, so values put in the inherited
     * fields are not returned by getStreamingId or getImageUrl.
     */
    int streamingId2 = -1;
    String imageUrl2 = "";
    String streamingUrl2 = "";

    /**
     * Leaves the id at -1 and both URLs at "".
     */
    public MutileView(){}

    public MutileView(int streamingId, String imageUrl){
        streamingId2 = streamingId;
        imageUrl2 = imageUrl;
    }

    public MutileView(int streamingId, String imageUrl, String url){
        streamingId2 = streamingId;
        imageUrl2 = imageUrl;
        streamingUrl2 = url;
    }

    /**
     * Reads the same three fields writeToParcel writes, in the same order; state held in the
     * inherited Poster fields is not restored here.
     */
    protected MutileView(Parcel in) {
        streamingId2 = in.readInt();
        imageUrl2 = in.readString();
        streamingUrl2 = in.readString();
    }

    public static final Creator<MutileView> CREATOR = new MutileViewCreator();

    public void setStreamingId(int id1){
        streamingId2 = id1;
    }

    public void setStreamingUrl(String url1){
        streamingUrl2 = url1;
    }

    public String getImageUrl(){
        return imageUrl2;
    }

    public int getStreamingId(){
        return streamingId2;
    }

    public String getStreamingUrl(){
        return streamingUrl2;
    }

    /**
     * Renders the three fields as a JSON object string. If the try block throws JsonException, only an empty
     * error message is logged, and whatever was already added is still returned.
     */
    @Override
    @NonNull
    public String toString(){
        ApiResponse jsonObj = new ApiResponse();
        try {
            jsonObj.b("streamingId", streamingId2);
            jsonObj.c("imageUrl", imageUrl2);
            jsonObj.c("streamingUrl", streamingUrl2);
        } catch (JsonException e) {
            Logger.error(tag8,"");
        }

        return jsonObj.toString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(streamingId2);
        parcel.writeString(imageUrl2);
        parcel.writeString(streamingUrl2);
    }

    public void setImageUrl(String url){
        imageUrl2 = url;
    }
}
