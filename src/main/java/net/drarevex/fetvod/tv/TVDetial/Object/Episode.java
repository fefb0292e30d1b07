/*
 * Models one episode record: content and stream ids, names, duration, still image, separation name
 * and introduction, a play status, and two string tag lists. It is built from an ApiResponse or a
 * Parcel. It converts outward four ways: toJson builds a JSON string by hand, toPoster copies into
 * Poster, fillVideoContent copies ids and names into a VideoContent, and writeToParcel writes for
 * Android transport. writeToParcel and the Parcel constructor must keep the same field order,
 * including the two lists at the end.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONObject;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import net.drarevex.fetvod.tv.Object.BasePoster;
import net.drarevex.fetvod.tv.Object.Poster;

public class Episode extends BasePoster implements Parcelable {
    String tag7 = Episode.class.getSimpleName();

    private int contentId;
    /**
     * contentType and streamingType start at 2 rather than 0, so an Episode from the no-arg
     * constructor or from a null response reports 2 for both.
     */
    private int contentType = 2;
    private int streamingId;
    private int streamingType = 2;
    private String episodeName;
    private int sort;
    private String chineseName;
    private String englishName;
    private String duration;
    private String stillImageUrl;
    private String separationName;
    private String separationIntroduction;
    private int playStatus = 0;
    public String tagline = "";

    /**
     * The PLAY_STATUS constants cover 0 to 4, but nothing in this class keeps playStatus within
     * that range.
     */
    public static final int PLAY_STATUS_0 = 0;
    public static final int PLAY_STATUS_1 = 1;
    public static final int PLAY_STATUS_2 = 2;
    public static final int PLAY_STATUS_3 = 3;
    public static final int PLAY_STATUS_4 = 4;

    /**
     * Neither selectedIndex nor tagline is parceled or copied by toPoster, so an Episode rebuilt
     * from a Parcel has them at -1 and "".
     */
    public int selectedIndex = -1;

    /**
     * Both lists start empty. The ApiResponse constructor replaces them with new lists, and the
     * Parcel constructor replaces them with whatever createStringArrayList returns.
     */
    public ArrayList<String> paymentTagList = new ArrayList<String>();
    public ArrayList<String> propertyTagList = new ArrayList<String>();

    public Episode(){}

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setStreamingId(int streamingId) {
        this.streamingId = streamingId;
    }

    public void setStreamingType(int streamingType) {
        this.streamingType = streamingType;
    }

    public String getEpisodeName() {
        return episodeName;
    }


    public int getPlayStatus(){
        return playStatus;
    }


    public String getSeparationIntroduction() {
        return separationIntroduction;
    }

    public String getSeparationName() {
        return separationName;
    }

    public int getSort() {
        return sort;
    }

    public String getStillImageUrl() {
        return stillImageUrl;
    }

    public int getStreamingId() {
        return streamingId;
    }

    public int getStreamingType() {
        return streamingType;
    }

    /**
     * Builds the text by plain concatenation. Every scalar is quoted, so numbers come out as
     * strings, e.g. sort 3 gives "sort":"3". A null String gives "null" inside quotes. The lists
     * are written as arrays of quoted strings, e.g. ["A","B"]. separationIntroduction, tagline and
     * selectedIndex are not included.
     */
    public String toJson(){
        String rtn = "{\"contentId\":\"" + contentId + "\", \"contentType\":\"" + contentType + "\", \"streamingId\":\"" + streamingId + "\""
                + ", \"streamingType\":\"" + streamingType + "\", \"episodeName\":\"" + escapeJsonText(episodeName) + "\", \"sort\":\"" + sort + "\""
                + ", \"chineseName\":\"" + escapeJsonText(chineseName) + "\", \"englishName\":\"" + escapeJsonText(englishName) + "\", \"duration\":\"" + escapeJsonText(duration) + "\""
                + ", \"stillImageUrl\":\"" + escapeJsonText(stillImageUrl) + "\", \"separationName\":\"" + escapeJsonText(separationName) + "\""
                + ", \"paymentTagList\":" + tagListToJson(paymentTagList) + ", \"propertyTagList\":" + tagListToJson(propertyTagList) + ", \"playStatus\":\"" + playStatus + "\"}";

        return rtn;
    }

    /** The text of a JSON string without its quotes, escaped as org.json escapes it. */
    private static String escapeJsonText(String s) {
        // String.valueOf turns null into "null", and JSONObject.quote then wraps the text in
        // quotes and escapes it; the substring drops the outer quotes. For example, a"b quotes to
        // "a\"b" and comes back as a\"b, and an empty string quotes to "" and comes back empty.
        String quoted = JSONObject.quote(String.valueOf(s));
        return quoted.substring(1, quoted.length() - 1);
    }

    private static String tagListToJson(ArrayList<String> list) {
        // A null list is written as a bare, unquoted null literal instead of an array.
        return list == null ? "null" : new JsonArray(list).toString();
    }

    /**
     * Scalars are copied, but the tag lists are shared: the Poster receives the same ArrayList
     * objects, so a tag added through one is seen through the other. separationIntroduction fills
     * both introduction and comment, playStatus goes into group, and separationName into notes.
     */
    public Poster toPoster(){
        Poster tmp = new Poster();
        tmp.contentId = contentId;
        tmp.contentType = contentType;
        tmp.chineseName = chineseName;
        tmp.englishName = englishName;
        tmp.imageUrl = stillImageUrl;
        tmp.streamingId = streamingId;
        tmp.streamingType = streamingType;
        tmp.duration = duration;
        tmp.introduction = separationIntroduction;
        tmp.sort = sort;
        tmp.episodeName = episodeName;
        tmp.paymentTagList = paymentTagList;
        tmp.propertyTagList = propertyTagList;
        tmp.group = playStatus;
        tmp.comment = separationIntroduction;
        tmp.notes = separationName;
        return tmp;
    }

    @Override
    public String toString(){
        // Lists print through ArrayList.toString, for example [A, B], and the two list labels use
        // "=" where the other fields use ":".
        String str = "Episode contentId:"+contentId+", contentType:"+contentType+", streamingId:"+streamingId+", streamingType:"+streamingType
                +", episodeName:" +episodeName+", sort:"+sort+", chineseName:"+chineseName+", englishName:"+englishName
                +", duration:"+ duration + ", stillImageUrl:" + stillImageUrl+", separationName:"+separationName+", separationIntroduction:"+separationIntroduction
                +", playStatus:"+playStatus+" paymentTagList="+paymentTagList + " propertyTagList="+propertyTagList;
        return str;
    }

    /**
     * A null jsonObj returns before any field is set, so contentType and streamingType keep 2, the
     * lists stay empty and the strings stay null.
     */
    public Episode(ApiResponse jsonObj){
        if(jsonObj == null){
            return;
        }
        contentId = jsonObj.n("contentId");
        contentType = jsonObj.a("contentType", 2);
        streamingId = jsonObj.n("streamingId");
        streamingType = jsonObj.a("streamingType", 2);
        episodeName = jsonObj.r("episodeName");
        sort = jsonObj.n("sort");
        chineseName = jsonObj.r("chineseName");
        englishName = jsonObj.r("englishName");
        duration = jsonObj.r("duration");
        stillImageUrl = jsonObj.r("stillImageUrl");
        separationName = jsonObj.r("separationName");
        separationIntroduction = jsonObj.r("separationIntroduction");
        // playStatus is read from the key "isPlay", while toJson writes it back under
        // "playStatus".
        playStatus = jsonObj.n("isPlay");
        paymentTagList = new ArrayList<String>();
        // Each tag parser is given the freshly created list together with the whole response.
        parsePaymentTags(paymentTagList, jsonObj);
        propertyTagList = new ArrayList<String>();
        parsePropertyTags(propertyTagList, jsonObj);
    }

    /**
     * Field initializers run before this body, and the fields are then read in exactly the order
     * writeToParcel writes them; any field added must go at the same position in both places.
     */
    protected Episode(Parcel in) {
        contentId = in.readInt();
        contentType = in.readInt();
        streamingId = in.readInt();
        streamingType = in.readInt();
        episodeName = in.readString();
        sort = in.readInt();
        chineseName = in.readString();
        englishName = in.readString();
        duration = in.readString();
        stillImageUrl = in.readString();
        separationName = in.readString();
        separationIntroduction = in.readString();
        playStatus = in.readInt();
        paymentTagList = in.createStringArrayList();
        propertyTagList = in.createStringArrayList();
    }

    public static final Creator<Episode> CREATOR = new EpisodeCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(contentId);
        parcel.writeInt(contentType);
        parcel.writeInt(streamingId);
        parcel.writeInt(streamingType);
        parcel.writeString(episodeName);
        parcel.writeInt(sort);
        parcel.writeString(chineseName);
        parcel.writeString(englishName);
        parcel.writeString(duration);
        parcel.writeString(stillImageUrl);
        parcel.writeString(separationName);
        parcel.writeString(separationIntroduction);
        parcel.writeInt(playStatus);
        parcel.writeStringList(paymentTagList);
        parcel.writeStringList(propertyTagList);
    }

    public void setChineseName(String name){
        chineseName = name;
    }

    public String getChineseName(){
        return chineseName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setEpisodeName(String name){
        episodeName = name;
    }

    public String getDuration(){
        return duration;
    }

    public String getEnglishName(){
        return englishName;
    }

    public void setStillImageUrl(String stillImageUrl) {
        this.stillImageUrl = stillImageUrl;
    }

    /**
     * Copies seven fields into v and returns the same object, so the call can be chained.
     * episodeName, sort, stillImageUrl, the separation fields and the tag lists are not copied. A
     * null v throws NullPointerException at the first setter.
     */
    public VideoContent fillVideoContent(VideoContent v) {
        v.setContentId(contentId);
        v.setContentType(contentType);
        v.setStreamingId(streamingId);
        v.setStreamingType(streamingType);
        v.setChineseName(chineseName);
        v.setEnglishName(englishName);
        v.setDuration(duration);

        return v;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSeparationIntroduction(String separationIntroduction) {
        this.separationIntroduction = separationIntroduction;
    }

    public void setSeparationName(String separationName) {
        this.separationName = separationName;
    }


}
