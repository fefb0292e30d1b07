/*
 * Holds one play record, with its id, date-time text, percent text and stop time, plus the content
 * it refers to: ids, names, image, episode values, duration, size, a status tag and two casting
 * flags. It is filled from an ApiResponse or a Parcel and written back by writeToParcel. Its
 * getters and setters do no checks and derive no values.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.ApiResponse;

public class RecentlyItem implements Parcelable {
    private int playId;
    private String playDateTime;
    /**
     * percent and playDateTime are kept as strings, and nothing here parses or range-checks them,
     * so any text from the response passes through unchanged.
     */
    private String percent;
    /**
     * stopTime is an int here, unlike FinalPlay's String stopTime.
     */
    private int stopTime;

    private int contentId;
    private int contentType;
    private int streamingId;
    private int streamingType;
    private String imageUrl;
    private String name;
    private String chineseName;
    private String englishName;
    /**
     * totalEpisode is a number while episode is text, and nothing in this class relates the two.
     */
    private int totalEpisode;
    private String episode;
    private String duration;
    private String size;
    private int statusTag;
    /**
     * Both flags travel through the parcel as single bytes, 1 for true and 0 for false.
     */
    private boolean enableAirPlay;
    private boolean enableChromecast;

    /**
     * A null jsonObj leaves every int 0, every string null and both flags false.
     */
    public RecentlyItem(ApiResponse jsonObj){
        if(jsonObj == null){
            return;
        }
        playId = jsonObj.n("playId");
        playDateTime = jsonObj.r("playDateTime");
        percent = jsonObj.r("percent");
        stopTime = jsonObj.n("stopTime");
        contentId = jsonObj.n("contentId");
        contentType = jsonObj.n("contentType");
        streamingId = jsonObj.n("streamingId");
        streamingType = jsonObj.n("streamingType");
        // The image URL is stored as read, with no time suffix, unlike ChannelMenu's image URLs.
        imageUrl = jsonObj.r("imageUrl");
        name = jsonObj.r("name");
        chineseName = jsonObj.r("chineseName");
        englishName = jsonObj.r("englishName");
        totalEpisode = jsonObj.n("totalEpisode");
        episode = jsonObj.r("episode");
        duration = jsonObj.r("duration");
        size = jsonObj.r("size");
        statusTag = jsonObj.n("statusTag");
        enableAirPlay = jsonObj.l("enableAirPlay");
        enableChromecast = jsonObj.l("enableChromecast");
    }

    /**
     * Reads the nineteen fields in writeToParcel's order: an int, two strings, five ints, four
     * strings, an int, three strings, an int, then two bytes. A mismatch at any position shifts
     * every later value.
     */
    protected RecentlyItem(Parcel in) {
        playId = in.readInt();
        playDateTime = in.readString();
        percent = in.readString();
        stopTime = in.readInt();
        contentId = in.readInt();
        contentType = in.readInt();
        streamingId = in.readInt();
        streamingType = in.readInt();
        imageUrl = in.readString();
        name = in.readString();
        chineseName = in.readString();
        englishName = in.readString();
        totalEpisode = in.readInt();
        episode = in.readString();
        duration = in.readString();
        size = in.readString();
        statusTag = in.readInt();
        // Any nonzero byte reads back as true, not only 1.
        enableAirPlay = in.readByte() != 0;
        enableChromecast = in.readByte() != 0;
    }

    public static final Creator<RecentlyItem> CREATOR = new RecentlyItemCreator();

    public void setContentId(int id){
        contentId = id;
    }

    public int getContentId(){
        return contentId;
    }

    public void setPlayId(int id){
        playId = id;
    }

    public void setEpisode(String e){
        episode = e;
    }

    public void setStopTime(int s){
        stopTime = s;
    }

    public void setStreamingId(int id){
        streamingId = id;
    }

    public void setPercent(String p){
        percent = p;
    }

    public void setPlayDateTime(String p){
        playDateTime = p;
    }

    public String getPercent(){
        return percent;
    }

    public String getPlayDateTime(){
        return playDateTime;
    }

    public int getPlayId(){
        return playId;
    }

    /**
     * The size is returned as the text that was stored; no unit conversion happens here.
     */
    public String getSize() {
        return size;
    }

    public int getStatusTag() {
        return statusTag;
    }

    public int getStopTime(){
        return stopTime;
    }

    public int getStreamingId(){
        return streamingId;
    }

    public int getStreamingType(){
        return streamingType;
    }

    public int getTotalEpisode() {
        return totalEpisode;
    }

    public boolean getEnableAirPlay() {
        return enableAirPlay;
    }

    public boolean getEnableChromecast(){
        return enableChromecast;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A field added to the class must be written here and read in the Parcel constructor at
        // the same position.
        parcel.writeInt(playId);
        parcel.writeString(playDateTime);
        parcel.writeString(percent);
        parcel.writeInt(stopTime);
        parcel.writeInt(contentId);
        parcel.writeInt(contentType);
        parcel.writeInt(streamingId);
        parcel.writeInt(streamingType);
        parcel.writeString(imageUrl);
        parcel.writeString(name);
        parcel.writeString(chineseName);
        parcel.writeString(englishName);
        parcel.writeInt(totalEpisode);
        parcel.writeString(episode);
        parcel.writeString(duration);
        parcel.writeString(size);
        parcel.writeInt(statusTag);
        parcel.writeByte((byte) (enableAirPlay ? 1 : 0));
        parcel.writeByte((byte) (enableChromecast ? 1 : 0));
    }

    public String getChineseName(){
        return chineseName;
    }

    public void setContentType(int type){
        contentType = type;
    }

    public int getContentType(){
        return contentType;
    }

    public String getDuration(){
        return duration;
    }

    /**
     * No suffix or check is applied here; the given string replaces the stored URL as is.
     */
    public void setImageUrl(String url){
        imageUrl = url;
    }

    public void setName(String n){
        name = n;
    }

    public void setStreamingType(int type){
        streamingType = type;
    }

    public String getName() {
        return name;
    }

    public void setSize(String size){
        this.size = size;
    }

    public void setChineseName(String name){
        chineseName = name;
    }

    public void setDuration(String t){
        duration = t;
    }

    public void setEnglishName(String name){
        englishName = name;
    }

    /**
     * The status is stored with no range check, and it is parceled as an int.
     */
    public void setStatusTag(int status) { statusTag = status; }

    public String getEnglishName(){
        return englishName;
    }

    public String getEpisode() {
        return episode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * No check ties totalEpisode to episode or rejects negative values.
     */
    public void setTotalEpisode(int e) {
        totalEpisode = e;
    }

    public void setEnableAirPlay(boolean e) {
        enableAirPlay = e;
    }

    /**
     * Takes effect in the next writeToParcel, which writes it as the last byte.
     */
    public void setEnableChromecast(boolean e){
        enableChromecast = e;
    }
}
