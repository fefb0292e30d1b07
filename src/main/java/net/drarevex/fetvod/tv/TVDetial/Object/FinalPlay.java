/*
 * Holds a stream reference with its duration, a stopTime string, an episode name, a sort value and
 * a content id. It is read from an ApiResponse or a Parcel and written back to a Parcel in the
 * same field order: two ints, three strings, then two ints. toString lists every field on one
 * line.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;

public class FinalPlay implements Parcelable {
    String tag = FinalPlay.class.getSimpleName();
    private int streamingId;
    private int streamingType;
    private String duration;
    /**
     * stopTime is kept as a String here, while RecentlyItem holds its stopTime as an int, so
     * values moving between the two need conversion.
     */
    private String stopTime;
    private String episodeName;
    /**
     * sort and contentId start at 0. With a null jsonObj both keep 0, because the constructor
     * returns before the calls that pass 0 and -1 for them.
     */
    private int sort = 0;
    private int contentId = 0;

    public FinalPlay(ApiResponse jsonObj){
        // A null jsonObj leaves the stream ids 0 and every string null.
        if(jsonObj == null){
            return;
        }
		// The whole response is logged at debug level before any field is read.
		Logger.debug(tag,"20191211 FinalPlay :" + jsonObj.toString());
        streamingId = jsonObj.n("streamingId");
        streamingType = jsonObj.n("streamingType");
        duration = jsonObj.r("duration");
        stopTime = jsonObj.r("stopTime");
        episodeName = jsonObj.r("episodeName");
        sort = jsonObj.a("sort", 0);
        contentId = jsonObj.a("contentId", -1);
    }

    /**
     * Reads in the same order writeToParcel writes, so both methods must change together when a
     * field is added.
     */
    protected FinalPlay(Parcel in) {
        streamingId = in.readInt();
        streamingType = in.readInt();
        duration = in.readString();
        stopTime = in.readString();
        episodeName = in.readString();
        sort = in.readInt();
        contentId = in.readInt();
    }

    public static final Creator<FinalPlay> CREATOR = new FinalPlayCreator();

    public void setDuration(String duration) {
        this.duration = duration;
    }


    public String getDuration() {
        return duration;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public void setStreamingType(int streamingType) {
        this.streamingType = streamingType;
    }

    public String getStopTime() {
        return stopTime;
    }

    public int getStreamingId() {
        return streamingId;
    }

    public int getStreamingType() {
        return streamingType;
    }

    /**
     * Every field appears here, including sort and contentId, which have no other text output.
     */
    @Override
    public String toString(){
        String str = "streamingId:" + streamingId+",streamingType:"+streamingType+",duration:"+duration+",stopTime:"+stopTime+",episodeName:"+episodeName
        +",sort:"+sort+",contentId:"+contentId;
        return str;
    }


    public int getContentId() {
        return contentId;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public void setStreamingId(int streamingId) {
        this.streamingId = streamingId;
    }

    public int getSort() {
        return sort;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(streamingId);
        parcel.writeInt(streamingType);
        parcel.writeString(duration);
        parcel.writeString(stopTime);
        parcel.writeString(episodeName);
        parcel.writeInt(sort);
        parcel.writeInt(contentId);
    }


}
