/*
 * Models a video or live-channel poster on top of Poster, built from an API response, from
 * explicit values, or from a Parcel. fillFromJson does the common JSON mapping. The live
 * constructor runs it first and then replaces the channel-specific fields, the first program and
 * the program list. writeToParcel and the Parcel constructor share one fixed field order, and the
 * placeholder flag marks a poster that holds no data. fillVideoContent copies the playback
 * identifiers into a VideoContent.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Object.Program;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class VideoPoster extends Poster implements Parcelable {
    public static final Creator<VideoPoster> CREATOR = new VideoPosterCreator();
    /**
     * Instance log tag holding the simple class name, used by the live constructor's log calls.
     */
    String tag = VideoPoster.class.getSimpleName();

    public String label = "";
    public int position = -1;

    /**
     * These fields, together with scoreCount and startDateTime, are declared here rather than in
     * Poster, and each one is written to and read from the Parcel.
     */
    private String extraInfo;
    private String promotionTitle;
    private String description;
    private String name;

    private int scoreCount;

    private String startDateTime;


    /**
     * Shared JSON mapping used by both response constructors. A null response marks the poster as
     * a placeholder and returns, leaving every other field as it was.
     */
    private void fillFromJson(ApiResponse apiResponse) {
        if (null == apiResponse) {
            placeholder = true;
            return;
        }
        this.contentId = apiResponse.optInt("contentId");
        this.contentType = apiResponse.optInt("contentType");
        this.chineseName = apiResponse.optString("chineseName");
        this.englishName = apiResponse.optString("englishName");
        this.totalEpisode = apiResponse.optInt("totalEpisode");
        this.scoreCount = apiResponse.optInt("scoreCount");
        this.duration = apiResponse.optString("duration");
        this.year = apiResponse.optString("year");
        this.area = apiResponse.optString("area");
        this.effectiveDate = apiResponse.optString("effectiveDate");
        this.promotionTitle = apiResponse.optString("promotionTitle");
        this.introduction = apiResponse.optString("introduction");
        this.description = apiResponse.optString("description");
        this.isEmpty = apiResponse.optBoolean("isEmpty");
        this.fridayScore = apiResponse.optDouble("fridayScore");
        this.newestEpisode = apiResponse.optString("newestEpisode");
        // Each tag list field is replaced by a new list before the inherited parse helper fills
        // it, so a list from an earlier fill is no longer referenced by the field.
        this.paymentTagList = new ArrayList<>();
        parsePaymentTags(paymentTagList, apiResponse);
        this.propertyTagList = new ArrayList<>();
        parsePropertyTags(propertyTagList, apiResponse);
        this.imageUrl = apiResponse.optString("imageUrl");
        this.name = apiResponse.optString("name");
        // Falls back to name when no Chinese name is given. For example, chineseName "" with name
        // "Movie" leaves chineseName as "Movie".
        if (this.chineseName.equals("")) {
            this.chineseName = this.name;
        }

        this.streamingId = apiResponse.optInt("streamingId");
        this.streamingType = apiResponse.optInt("streamingType");
        this.startDateTime = apiResponse.optString("startDateTime");
        this.program = apiResponse.optString("program");

        // Any non-null response, even one missing every key, clears the placeholder flag.
        placeholder = false;
        // extraInfo is always reset to an empty string rather than read from the response.
        this.extraInfo = "";
        this.streamingUrl = apiResponse.optString("streamingUrl");
        // A missing eventChannel defaults to false and a missing expireDate to an empty string.
        // The live constructor later uses "-1" for expireDate instead.
        this.eventChannel = apiResponse.optBoolean("eventChannel", false);
        this.expireDate = apiResponse.optString("expireDate", "");

        // Each image URL gets "?" plus the current millisecond time, so "a.png" becomes "a.png?"
        // followed by that number. The URL string therefore differs on every build, and any cache
        // keyed on the URL treats it as new.
        this.smallChannelImageUrl = apiResponse.optString("smallChannelImageUrl") + "?" + System.currentTimeMillis();
        this.channelImageUrl = apiResponse.optString("channelImageUrl") + "?" + System.currentTimeMillis();

    }

    public int getStreamingType() {
        return streamingType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setScoreCount(int score) {
        scoreCount = score;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getChineseName() {
        return this.chineseName;
    }

    public int getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * 取得顯示名稱
     */
    public String getDisplayName() {
        // Joins the names with parentheses, so chineseName "X" and englishName "Y" give "X(Y)". A
        // null part prints as the text "null".
        return chineseName + "(" + englishName + ")";
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getName() {
        return name;
    }

    public String getNewestEpisode() {
        return newestEpisode;
    }

    /**
     * Returns the payment tag list itself, not a copy, so callers that change it change this
     * poster.
     */
    public ArrayList<String> getTags() {
        return paymentTagList;
    }

    public String getPromotionTitle() {
        return promotionTitle;
    }

    /**
     * Returns propertyTagList itself, the same list object that setRelatedItems stores.
     */
    public ArrayList<String> getRelatedItems() {
        return propertyTagList;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public int getStreamingId() {
        return streamingId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is a contract with the Parcel constructor, which reads the same
        // thirty-one values in the same order. A field added, removed or moved in one place must
        // change in the other, or every later read is shifted.
        dest.writeInt(this.contentId);
        dest.writeInt(this.contentType);
        dest.writeString(this.chineseName);
        dest.writeString(this.englishName);
        dest.writeInt(this.totalEpisode);
        dest.writeInt(this.scoreCount);
        dest.writeString(this.duration);
        dest.writeString(this.imageUrl);
        dest.writeString(this.area);
        dest.writeString(this.year);
        dest.writeString(this.effectiveDate);
        dest.writeString(this.promotionTitle);
        dest.writeString(this.introduction);
        dest.writeString(this.description);
        // Booleans travel as a single byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isEmpty ? (byte) 0x01 : (byte) 0x00);
        dest.writeDouble(this.fridayScore);
        dest.writeString(this.newestEpisode);
        // Lists are written with writeStringList and rebuilt with createStringArrayList, which
        // gives the reading side new ArrayList instances.
        dest.writeStringList(this.paymentTagList);
        dest.writeStringList(this.propertyTagList);
        dest.writeString(this.name);
        dest.writeInt(this.streamingId);
        dest.writeInt(this.streamingType);
        dest.writeString(this.startDateTime);
        dest.writeByte(placeholder ? (byte) 0x01 : (byte) 0x00);
        dest.writeString(this.extraInfo);
        dest.writeString(this.program);
        dest.writeString(this.streamingUrl);
        // eventChannel goes out as an int, 1 or 0, unlike the single byte used for isEmpty and
        // placeholder; the reader decodes it with CommonUtils.isValueOne.
        int eventChannelFlag = this.eventChannel ? 1 : 0;
        CommonUtils.booleanToInt(eventChannelFlag != 0);
        dest.writeInt(eventChannelFlag);
        dest.writeString(this.expireDate);
        dest.writeString(this.smallChannelImageUrl);
        dest.writeString(this.channelImageUrl);
    }


    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setRelatedItems(ArrayList<String> relatedItems) {
        this.propertyTagList = relatedItems;
    }

    public void setStreamingId(int streamingId) {
        this.streamingId = streamingId;
    }

    public void setStreamingType(int streamingType) {
        this.streamingType = streamingType;
    }

    public void setTotalEpisode(int totalEpisode) {
        this.totalEpisode = totalEpisode;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewestEpisode(String newestEpisode) {
        this.newestEpisode = newestEpisode;
    }


    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }


    public double getFridayScore() {
        return fridayScore;
    }

    public void setTags(ArrayList<String> tags) {
        this.paymentTagList = tags;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getArea() {
        return area;
    }

    public int getTotalEpisode() {
        return totalEpisode;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    /**
     * 是否為空的 Poster
     */
    public boolean isEmpty() {
        return isEmpty;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Field initializers run before any constructor body, so this false does not undo the true set
     * by the no-argument constructor, even though the field is declared below it.
     */
    private boolean placeholder = false;

    public boolean isPlaceholder() {
        return placeholder;
    }

    /**
     * Builds a poster from explicit values. placeholder stays false from its initializer, and
     * fields not listed keep their initial values.
     */
    public VideoPoster(int contentId, String chineseName, String englishName,
                       String introduction, int contentType, int streamingType,
                       int streamingId, String imageUrl, String largeImageUrl,
                       String themeImageUrl) {
        this.contentId = contentId;
        this.chineseName = chineseName;
        this.englishName = englishName;
        this.introduction = introduction;
        this.contentType = contentType;
        this.streamingType = streamingType;
        this.streamingId = streamingId;
        this.imageUrl = imageUrl;
        this.largeImageUrl = largeImageUrl;
        this.themeImageUrl = themeImageUrl;

        this.channelImageUrl = channelImageUrl;
        this.smallChannelImageUrl = smallChannelImageUrl;
    }

    /**
     * Same as the previous constructor, but also sets the streaming URL.
     */
    public VideoPoster(int contentId, String chineseName, String englishName,
                       String introduction, int contentType, int streamingType,
                       int streamingId, String imageUrl, String largeImageUrl,
                       String themeImageUrl, String streamingUrl) {
        this.contentId = contentId;
        this.chineseName = chineseName;
        this.englishName = englishName;
        this.introduction = introduction;
        this.contentType = contentType;
        this.streamingType = streamingType;
        this.streamingId = streamingId;
        this.imageUrl = imageUrl;
        this.largeImageUrl = largeImageUrl;
        this.themeImageUrl = themeImageUrl;
        this.streamingUrl = streamingUrl;

        this.channelImageUrl = channelImageUrl;
        this.smallChannelImageUrl = smallChannelImageUrl;
    }

    /**
     * A poster created without data starts out as a placeholder.
     */
    public VideoPoster() {
        placeholder = true;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setArea(String area) {
        this.area = area;
    }


    public void setFridayScore(double fridayScore) {
        this.fridayScore = fridayScore;
    }

    @Override
    public VideoContent fillVideoContent(VideoContent videoContent) {
        // Copies the ids, names, duration, program and event flag into the given VideoContent and
        // returns that same object, so the call can be chained. The argument must be non-null,
        // since methods are called on it directly.
        videoContent.setContentId(contentId);
        videoContent.setContentType(contentType);
        videoContent.setStreamingId(streamingId);
        videoContent.setStreamingType(streamingType);
        videoContent.setChineseName(chineseName);
        videoContent.setEnglishName(englishName);
        videoContent.setDuration(duration);
        videoContent.setProgram(program);
        videoContent.setEventChannel(eventChannel);
        return videoContent;
    }


    public VideoPoster(ApiResponse apiResponse) {
        super();
        fillFromJson(apiResponse);
    }

    /**
     * Builds a live-channel poster. It first applies the common mapping, then overwrites the id,
     * names, program, image URLs, tags and program list from the channel-oriented keys of the same
     * response.
     */
    public VideoPoster(ApiResponse apiResponse, boolean isLive) {
        super();
        fillFromJson(apiResponse);
        // The channel id and channel name replace the contentId and chineseName that fillFromJson
        // set.
        this.contentId = apiResponse.optInt("channelId");
        this.chineseName = apiResponse.optString("channelName");

        try {
        // Only the first entry of programList is used: it becomes a Program, is stored back as
        // JSON text in program, and its programName becomes englishName. An empty array keeps the
        // values that fillFromJson set.
        JsonArray programJsonArray = apiResponse.getJsonArray("programList");
            if (programJsonArray.length() > 0) {
                ApiResponse programlinst = programJsonArray.getObject(0);
                Program progMapObj = new Program(programlinst);
                this.program = progMapObj.toJson();
                this.englishName = programlinst.optString("programName");
                Logger.debug(tag, "20190626 Live name = " + this.englishName + " program:" + program);
            }
        } catch (JsonException jsonException) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(jsonException));
        } catch (Exception e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }
        this.introduction = apiResponse.optString("introduction");
        this.contentType = apiResponse.optInt("contentType");
        this.streamingType = apiResponse.optInt("streamingType");
        this.streamingId = apiResponse.optInt("streamingId");
        // The boolean isShowAd is stored as the int 1 or 0.
        if (apiResponse.optBoolean("isShowAd")){
            this.isShowAd = 1;
        }else{
            this.isShowAd = 0;
        }
        // All three large images come from bigChannelImageUrl with a millisecond suffix. Each line
        // calls currentTimeMillis separately, so the suffixes can differ.
        this.imageUrl = apiResponse.optString("bigChannelImageUrl") + "?" + System.currentTimeMillis();
        this.largeImageUrl = apiResponse.optString("bigChannelImageUrl") + "?" + System.currentTimeMillis();

        this.themeImageUrl = apiResponse.optString("bigChannelImageUrl") + "?" + System.currentTimeMillis();
        // Replaces the parsed tag list with at most one entry, the paymentTag number as text. For
        // example, 3 gives ["3"], while 0 or a negative number gives an empty list.
        this.paymentTagList = new ArrayList<>();
        int tagId = apiResponse.optInt("paymentTag");
        if (tagId > 0) {
                this.paymentTagList.add(tagId + "");
        }

        // programList is refilled here from the live payload.
        programList = new ArrayList<>();
        parsePrograms(programList, apiResponse);
        this.streamingUrl = apiResponse.optString("streamingUrl");

        this.eventChannel = apiResponse.optBoolean("eventChannel", false);
        Logger.debug(tag, "Live name = " + this.englishName + " " + program);
        // Unlike fillFromJson, a missing expireDate defaults to "-1" here.
        this.expireDate = apiResponse.optString("expireDate", "-1");

        this.smallChannelImageUrl = apiResponse.optString("smallChannelImageUrl") + "?" + System.currentTimeMillis();
        // channelImageUrl comes from the imageUrl key here, whereas fillFromJson takes it from the
        // channelImageUrl key.
        this.channelImageUrl = apiResponse.optString("imageUrl") + "?" + System.currentTimeMillis();
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them. largeImageUrl,
     * themeImageUrl, isShowAd, programList, label and position are not in the parcel, so a round
     * trip does not restore them.
     */
    protected VideoPoster(Parcel in) {
        this.contentId = in.readInt();
        this.contentType = in.readInt();
        this.chineseName = in.readString();
        this.englishName = in.readString();
        this.totalEpisode = in.readInt();
        this.scoreCount = in.readInt();
        this.duration = in.readString();
        this.imageUrl = in.readString();
        this.area = in.readString();
        this.year = in.readString();
        this.effectiveDate = in.readString();
        this.promotionTitle = in.readString();
        this.introduction = in.readString();
        this.description = in.readString();
        this.isEmpty = in.readByte() != 0x00;
        this.fridayScore = in.readDouble();
        this.newestEpisode = in.readString();
        this.paymentTagList = in.createStringArrayList();
        this.propertyTagList = in.createStringArrayList();
        this.name = in.readString();
        this.streamingId = in.readInt();
        this.streamingType = in.readInt();
        this.startDateTime = in.readString();
        // The parceled placeholder flag overrides the false set by the field initializer.
        this.placeholder = in.readByte() != 0x00;
        this.extraInfo = in.readString();
        this.program = in.readString();
        this.streamingUrl = in.readString();
        this.eventChannel = CommonUtils.isValueOne(in.readInt());
        this.expireDate = in.readString();
        this.smallChannelImageUrl = in.readString();
        this.channelImageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
