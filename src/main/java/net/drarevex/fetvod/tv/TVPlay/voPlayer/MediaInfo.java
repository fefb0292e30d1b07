/*
 * Holds the playback description of one video (titles, images, content and stream ids, resume
 * position, subtitles, neighbouring episodes, ad, payment and recommendation data) and carries it
 * between Android components as a Parcelable. An instance is made empty and filled through
 * setters, assembled with the nested Builder, or produced by copy(). The apply methods then
 * overlay stream ids, episode name, duration and resume position from FinalPlay, Episode,
 * RecentlyItem or PlayHistory records, and applyPlayOrEpisodes prefers the first FinalPlay over
 * the first Episode. duration is kept as text that updateNeedReminding reads as whole seconds
 * against videoPositionSec. writeToParcel and the Parcel constructor must handle the fields in the
 * same order and with matching read and write types.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.TVDetial.Object.AudioProperty;
import net.drarevex.fetvod.tv.TVDetial.Object.Episode;
import net.drarevex.fetvod.tv.TVDetial.Object.FinalPlay;
import net.drarevex.fetvod.tv.TVDetial.Object.PlayHistory;
import net.drarevex.fetvod.tv.TVDetial.Object.RecentlyItem;
import net.drarevex.fetvod.tv.TVDetial.Object.SectionItem;
import net.drarevex.fetvod.tv.TVDetial.Object.Subtitle;
import net.drarevex.fetvod.tv.TVDetial.Object.Thumbnail;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Implements Parcelable: CREATOR, describeContents, writeToParcel and the Parcel constructor
 * together form its marshalling, and posterContentId is the one field none of them touches.
 */
public class MediaInfo implements Parcelable {
    public static final String TAG = "MediaInfo";
    public static final int NONE = -1;

    public static final int TYPE_FIRST = 0x01;
    public static final int TYPE_SECOND = 0x02;

    public static final int TYPE_ONE = 0x1;
    public static final int TYPE_TWO = 0x2;
    public static final int TYPE_THREE = 0x3;
    public static final int TYPE_FOUR =0x4;
    private String title;
    private String englishName;
    /**
     * Stored as text; updateNeedReminding parses it as whole seconds, and the apply methods for
     * Episode, RecentlyItem and PlayHistory write the seconds value produced by parseMinutes.
     */
    private String duration;
    private int ageLimit;
    private String imageUrl;
    private String stillImageUrl;
    private String iconImageUrl;
    private int contentGroupId;
    private int contentGroupType;
    private int contentId;
    private int contentType;
    private int showAd;
    private String videoURL;
    /**
     * Resume position in seconds; a value of 0 never raises a reminder, whatever the duration.
     */
    private int videoPositionSec;
    private int streamingId;
    private int streamingType;
    private boolean haveSubtitle;
    private ArrayList<Subtitle> subtitles;
    private ArrayList<VideoPoster> recommends;
    private ArrayList<SectionItem> sectionItems;
    private boolean havePreEpisode;
    private String preEpisodeName;
    private int preCid; //cid
    private int preSid; //sid
    private boolean haveNextEpisode;
    private String nextEpisodeName;
    private int nextCid; //cid
    private int nextSid; //sid
    private boolean enableChromecast;
    private boolean isPreview;
    /**
     * Starts at NONE only for instances made with the public no-argument constructor; the
     * Builder's own adRule field defaults to 0 and build() passes it through, so built instances
     * hold 0 unless setAdRule is called.
     */
    private int adRule = NONE;
    private String episodeName;
    private ArrayList<String> paymentTagList;
    private int trailerPosition;
    private String srcRecommendId;
    private String eventPageId;
    private String recommendId;
    /**
     * Stays -1 until setPosterContentId is called; build() has no input for it, so instances made
     * by the Builder also start at -1.
     */
    private int posterContentId = -1;

    // true when a non-zero position leaves at least 60 seconds of the video
    private boolean isNeedReminding = false;

    private ArrayList<Thumbnail> thumbnails;
    private ArrayList<AudioProperty> audioProperties;
    private boolean isSpecialChannel = false;

    /**
     * Apply FinalPlay list
     *
     * @param playList ArrayList<FinalPlay>
     * @return Success(TRUE)/or not(FALSE).
     */
    public boolean applyFinalPlayList(ArrayList<FinalPlay> playList) {
        // Reads only the first FinalPlay. Streaming ids, episode name and duration are copied as
        // given, and stopTime is parsed into videoPositionSec. A null or empty list changes
        // nothing and returns false, and applyPlayOrEpisodes relies on that false to fall back to
        // the episode list.
        boolean isSuccessApplied = false;
        if (playList != null && playList.size() != 0) {
            // use the first entry of the list
            FinalPlay finalPlay = playList.get(0);

            this.duration = finalPlay.getDuration();
            this.episodeName = finalPlay.getEpisodeName();
            this.streamingId = finalPlay.getStreamingId();
            this.streamingType = finalPlay.getStreamingType();
            int videoPositionSec;
            // A stop time that is null or not an integer, such as "12.5", makes valueOf throw; the
            // position is then reset to 0 and the error is logged. The list still counts as
            // applied.
            try {
                videoPositionSec = Integer.valueOf(finalPlay.getStopTime());
            } catch (Exception e) {
                videoPositionSec = 0;
                Logger.error(TAG, "Parser mediaInfo error. Exception = " + e.toString());
            }
            this.videoPositionSec = videoPositionSec;
            // Recomputed here because both duration and position have just changed; for example,
            // duration "1800" with stop time "1700" gives 1700 <= 1740, so the flag becomes true.
            updateNeedReminding();
            isSuccessApplied = true;
        }
        return isSuccessApplied;
    }

    /**
     * Fills content id and type, stream fields, episode name and duration from one Episode; a null
     * episode leaves everything as it was. Unlike the other apply methods it sets contentId and
     * contentType, and it leaves videoPositionSec untouched.
     */
    public void applyEpisode(Episode episode) {
        if (episode == null) {
            return;
        }
        this.contentId = episode.getContentId();
        this.contentType = episode.getContentType();
        this.streamingId = episode.getSort();
        this.streamingType = episode.getStreamingId();
        this.episodeName = episode.getEpisodeName();
        // keep the raw duration when it cannot be converted to seconds
        int durationInt = parseMinutes(episode.getDuration());
        // For example "45" becomes "2700", while "abc" and "0" both give 0 from parseMinutes and
        // so keep the raw text.
        this.duration = durationInt==0?episode.getDuration(): String.valueOf(durationInt);
    }

    public void setTrailerPosition(int position) {
        this.trailerPosition = position;
    }

    /**
     * Copies stream ids, episode name, stop time and duration from a recently-watched record; null
     * is ignored. An unparseable duration is stored as "0" here, unlike applyEpisode. The stored
     * reminder flag is not refreshed until isNeedReminding() recomputes it.
     */
    public void applyRecentlyItem(RecentlyItem recentlyItem) {
        if (recentlyItem == null) {
            return;
        }
        this.streamingId = recentlyItem.getStreamingId();
        this.streamingType = recentlyItem.getStreamingType();
        this.episodeName = recentlyItem.getEpisode();
        this.videoPositionSec = recentlyItem.getStopTime();
        this.duration = String.valueOf(parseMinutes(recentlyItem.getDuration()));
    }

    /**
     * Same mapping as applyRecentlyItem, but it reads public fields directly, so the argument must
     * not be null. For example, stopTime 300 with duration "20" stores "1200", and
     * isNeedReminding() then reports 300 <= 1140 as true.
     */
    public void applyPlayHistory(PlayHistory playHistoryItem) {
        this.streamingId = playHistoryItem.streamingId;
        this.streamingType = playHistoryItem.streamingType;
        this.episodeName = playHistoryItem.episode;
        this.videoPositionSec = playHistoryItem.stopTime;
        this.duration = String.valueOf(parseMinutes(playHistoryItem.duration));
    }

    // Converts a number of minutes to seconds; 0 when it cannot be parsed.
    public static int parseMinutes(String minutes) {
        // Any exception, including the one parseInt throws for null, empty, decimal or
        // space-padded text, is logged and mapped to 0. Negative minutes pass through, so "-2"
        // gives -120.
        try {
            int minutesInt = Integer.parseInt(minutes) * 60;
            return minutesInt;
        } catch (Exception e) {
            Logger.error(TAG, "Parser min(string) to min(int) error. Exception = " + e.toString());
            return 0;
        }
    }

    /**
     * Apply PlayOrEpisodes
     * (FinalPlay data get Priority over Episode data).
     *
     * @param finalPlays FinalPlay List data.
     * @param episodes   Episode List data.
     */
    public void applyPlayOrEpisodes(ArrayList<FinalPlay> finalPlays
            , ArrayList<Episode> episodes) {
        // applyFinalPlayList returns true only when it used a FinalPlay, so the episodes are
        // consulted only for a null or empty finalPlays list; when both lists are empty the
        // instance is unchanged.
        if (applyFinalPlayList(finalPlays)) {
            return;
        }
        if (episodes == null || episodes.size() == 0) {
            return;
        }
        // use the first entry of the list
        Episode episode = episodes.get(0);
        applyEpisode(episode);
    }

    public String getSrcRecommendId() {
        return srcRecommendId;
    }

    public String getEventPageId(){
        return eventPageId;
    }

    public String getRecommendId(){
        return recommendId;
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

    public String getTitle() {
        return title;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getDuration() {
        return duration;
    }

    public int getContentType() {
        return contentType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<Subtitle> getSubtitles() {
        // Lazily stores a new empty list so callers can add to it directly; unlike the other list
        // getters, this one never returns null.
        if (subtitles == null) {
            subtitles = new ArrayList<>();
        }
        return subtitles;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public int getAgeLimit() {
        return ageLimit;
    }

    public int getShowAd() {
        return showAd;
    }

    public boolean isEnableChromecast() {
        return enableChromecast;
    }

    public int getVideoPositionSec() {
        return videoPositionSec;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public String getVideoURL() {
        return videoURL;
    }

    // Returns the first main audio property, else the first entry.
    public AudioProperty getMainAudioProperty() {
        // Entries are checked in order and null entries are skipped; when none has audio enabled,
        // entry 0 is returned even if it is itself null. A null or empty list gives null.
        if (audioProperties == null || audioProperties.isEmpty()) {
            return null;
        }
        for (int i = 0; i < audioProperties.size(); i++) {
            if (audioProperties.get(i) != null) {
                if (audioProperties.get(i).getAudioEnabled()) {
                    return audioProperties.get(i);
                }
            }
        }
        return audioProperties.get(0);
    }

    public ArrayList<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    public ArrayList<AudioProperty> getAudioProperties() {
        return audioProperties;
    }

    public int getContentGroupId() {
        return contentGroupId;
    }
    public int getContentGroupType() {
        return contentGroupType;
    }

    public int getContentId() {
        return contentId;
    }

    public boolean isHaveNextEpisode() {
        return haveNextEpisode;
    }

    public String getNextEpisodeName() {
        return nextEpisodeName;
    }

    public String getPreEpisodeName() {
        return preEpisodeName;
    }

    public boolean isHaveSubtitle() {
        return haveSubtitle;
    }

    public boolean isHavePreEpisode() {
        return havePreEpisode;
    }

    public int getNextCid() {
        return nextCid;
    }

    public int getPreCid() {
        return preCid;
    }

    public int getNextSid() {
        return nextSid;
    }

    public int getPreSid() {
        return preSid;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public int getAdRule() {
        return adRule;
    }

    public int getTrailerPosition() {
        return trailerPosition;
    }

    public ArrayList<String> getPaymentTagList() {
        return paymentTagList;
    }

    public ArrayList<SectionItem> getSectionItems() {
        return sectionItems;
    }

    public ArrayList<VideoPoster> getVideoPosters() {
        return recommends;
    }

    public int getPosterContentId() {
        // Logs every read at debug level.
        Logger.debug(TAG,"getPosterContentId:" + posterContentId);
        return posterContentId;
    }

    public void setPosterContentId(int posterContentId) {
        Logger.debug(TAG,"setPosterContentId:" + posterContentId);
        this.posterContentId = posterContentId;
    }

    public boolean isNeedReminding() {
        // Recomputes from the current duration and position on every call, so a value read from a
        // Parcel or passed to Builder.setNeedReminding is replaced before it is returned.
        updateNeedReminding();
        return isNeedReminding;
    }

    private void updateNeedReminding() {
        // duration is parsed as whole seconds; null or non-numeric text leaves videoDuration at 0,
        // and then only a position of -60 or below passes the check.
        int videoDuration = 0;
        try {
           videoDuration = Integer.valueOf(duration);
        } catch (Exception e) {
            Logger.error(TAG, "Parser mediaInfo error. Exception = " + e.toString());
        }
        // Boundary example: duration "600" with position 540 gives 540 <= 540, true; position 541
        // or 0 gives false.
        if (videoPositionSec != 0 && videoPositionSec <= videoDuration - 60) {
            this.isNeedReminding = true;
        } else {
            this.isNeedReminding = false;
        }

    }

    public boolean isSpecialChannel() { return isSpecialChannel; }

    public void setSpecialChannel(boolean specialChannel) {
        // Logs at debug level before storing. The flag is carried by copy() and by the Parcel,
        // where it is written as an int rather than a byte.
        Logger.debug(TAG,"20201206 setIsSpecialChannel:" + specialChannel);
        isSpecialChannel = specialChannel;
    }

    /**
     * Parcelable.Creator exposed under the name the platform looks up when unmarshalling MediaInfo
     * objects.
     */
    public static final Parcelable.Creator<MediaInfo> CREATOR = new MediaInfoCreator();



    /**
     * Leaves every field at its declared default: null strings and lists, zero numbers, adRule
     * NONE, posterContentId -1 and all flags false. Callers fill it through the setters or the
     * apply methods.
     */
    public MediaInfo() {
    }

    public void setContentGroupType(int contentGroupType) {
        this.contentGroupType = contentGroupType;
    }

    public void setContentGroupId(int gid) {
        this.contentGroupId = gid;
    }

    public void setContentId(int cid) {
        this.contentId = cid;
    }

    public void setContentType(int type) {
        this.contentType = type;
    }

    public void setEpisodeName(String name) {
        this.episodeName = name;
    }

    public void setHaveNextEpisode(boolean next) {
        this.haveNextEpisode = next;
    }

    public void setHavePreEpisode(boolean pre) {
        this.havePreEpisode = pre;
    }

    public void setHaveSubtitle(boolean haveSubtitle) {
        this.haveSubtitle = haveSubtitle;
    }

    public void setEnableChromecast(boolean enableChromecast) {
        this.enableChromecast = enableChromecast;
    }

    public void setStreamingId(int streamingId) {
        this.streamingId = streamingId;
    }

    public void setStreamingType(int streamingType) {
        this.streamingType = streamingType;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public void setImageUrlFromString(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public void setThumbnails(ArrayList<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public void setAudioProperties(ArrayList<AudioProperty> audioProperties) {
        this.audioProperties = audioProperties;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    /**
     * Takes text that updateNeedReminding later parses as whole seconds. Like setVideoPositionSec,
     * it leaves the stored reminder flag untouched until isNeedReminding() is called.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setAgeLimit(int level) {
        this.ageLimit = level;
    }

    public void setStillImageUrl(String url) {
        this.stillImageUrl = url;
    }

    public void setShowAd(int show) {
        this.showAd = show;
    }

    public void setVideoPositionSec(int sec) {
        this.videoPositionSec = sec;
    }

    /**
     * Replaces the list reference; passing null makes the next getSubtitles() call create and keep
     * a fresh empty list.
     */
    public void setSubtitles(ArrayList<Subtitle> array) {
        this.subtitles = array;
    }

    public void setVideoPosters(ArrayList<VideoPoster> array) {
        this.recommends = array;
    }

    public void setSectionItems(ArrayList<SectionItem> array) {
        this.sectionItems = array;
    }

    public void setPreEpisodeName(String name) {
        this.preEpisodeName = name;
    }

    public void setNextEpisodeName(String name) {
        this.nextEpisodeName = name;
    }

    public void setPreCid(int cid) {
        this.preCid = cid;
    }

    public void setNextCid(int cid) {
        this.nextCid = cid;
    }

    public void setPreSid(int sid) {
        this.preSid = sid;
    }

    public void setNextSid(int sid) {
        this.nextSid = sid;
    }

    public void setPreview(boolean preview) {
        this.isPreview = preview;
    }

    public void setAdRule(int adRule) {
        this.adRule = adRule;
    }

    public void setPaymentTagList(ArrayList<String> paymentTagList){
        this.paymentTagList = paymentTagList;
    }

    public void setEventPageId(String envetPageId){
        this.eventPageId = envetPageId;
    }

    public void setSrcRecommendId(String srcRecommendId){
        this.srcRecommendId = srcRecommendId;
    }

    public void setRecommendId(String recommendId){
        this.recommendId = recommendId;
    }

    /**
     * Produces a new instance through the Builder with the same field values. The lists are passed
     * by reference, so the copy and the original share the same ArrayList objects, and adding to
     * one list shows in both. Builder.setNeedReminding is not called, so the copy's stored flag
     * starts false, though isNeedReminding() recomputes it before returning.
     */
    public MediaInfo copy() {
        return new Builder()
                .setTitle(this.title)
                .setEnglishName(this.englishName)
                .setDuration(this.duration)
                .setAgeLimit(this.ageLimit)
                .setImageUrl(this.imageUrl)
                .setStillImageUrl(this.stillImageUrl)
                .setIconImageUrl(this.iconImageUrl)
                .setContentGroupId(this.contentGroupId)
                .setContentId(this.contentId)
                .setContentGroupType(this.contentGroupType)
                .setContentType(this.contentType)
                .setShowAd(this.showAd)
                .setVideoURL(this.videoURL)
                .setVideoPositionSec(this.videoPositionSec)
                .setStreamingId(this.streamingId)
                .setStreamingType(this.streamingType)
                .setHaveSubtitle(this.haveSubtitle)
                .setSubtitles(this.subtitles)
                .setVideoPosters(this.recommends)
                .setSectionItems(this.sectionItems)
                .setHaveNextEpisode(this.haveNextEpisode)
                .setNextCid(this.nextCid)
                .setNextSid(this.nextSid)
                .setNextEpisodeName(this.nextEpisodeName)
                .setHavePreEpisode(this.havePreEpisode)
                .setPreCid(this.preCid)
                .setPreSid(this.preSid)
                .setPreEpisodeName(this.preEpisodeName)
                .setEnableChromecast(this.enableChromecast)
                .setPreview(this.isPreview)
                .setAdRule(this.adRule)
                .setPaymentTagList(this.paymentTagList)
                .setTrailerPosition(this.trailerPosition)
                .setSrcRecommendId(this.srcRecommendId)
                .setRecommendId(this.recommendId)
                .setEventPageId(this.eventPageId)
                .setThumbnails(this.thumbnails)
                .setAudioProperties(this.audioProperties)
                .setEpisodeName(this.episodeName)
                .setSpecialChannel(this.isSpecialChannel)
                .build();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each readInt, readString,
     * readByte or list call must line up with its counterpart, because a Parcel carries no field
     * names and one shifted read corrupts every later field.
     */
    protected MediaInfo(Parcel in) {
        this.title = in.readString();
        this.englishName = in.readString();
        this.duration = in.readString();
        this.ageLimit = in.readInt();
        this.imageUrl = in.readString();
        this.stillImageUrl = in.readString();
        this.iconImageUrl = in.readString();
        this.contentGroupId = in.readInt();
        this.contentGroupType = in.readInt();
        // contentType is read before contentId, matching the write order rather than the order the
        // fields are declared in.
        this.contentType = in.readInt();
        this.contentId = in.readInt();
        this.showAd = in.readInt();
        this.videoURL = in.readString();
        this.videoPositionSec = in.readInt();
        this.streamingId = in.readInt();
        this.streamingType = in.readInt();
        // Booleans travel as one byte each; any non-zero byte reads back as true.
        this.haveSubtitle = in.readByte() != 0;
        // createTypedArrayList rebuilds each list with the element type's CREATOR; a list written
        // as null comes back as null rather than empty.
        this.subtitles = in.createTypedArrayList(Subtitle.CREATOR);
        this.recommends = in.createTypedArrayList(VideoPoster.CREATOR);
        this.sectionItems = in.createTypedArrayList(SectionItem.CREATOR);
        this.paymentTagList = in.createStringArrayList();
        this.episodeName = in.readString();
        this.haveNextEpisode = in.readByte() != 0;
        this.nextCid = in.readInt();
        this.nextSid = in.readInt();
        this.nextEpisodeName = in.readString();
        this.havePreEpisode = in.readByte() != 0;
        this.preCid = in.readInt();
        this.preSid = in.readInt();
        this.preEpisodeName = in.readString();
        this.enableChromecast = in.readByte() != 0;
        this.isPreview = in.readByte() != 0;
        this.adRule = in.readInt();
        this.trailerPosition = in.readInt();
        this.srcRecommendId = in.readString();
        this.recommendId = in.readString();
        this.eventPageId = in.readString();
        // The stored reminder flag is restored, though isNeedReminding() recomputes it from
        // duration and position before use.
        this.isNeedReminding = in.readByte() != 0;
        this.thumbnails = in.createTypedArrayList(Thumbnail.CREATOR);
        this.audioProperties = in.createTypedArrayList(AudioProperty.CREATOR);
        // isSpecialChannel is the one flag carried as an int, so it must be read with readInt to
        // match the booleanToInt write.
        this.isSpecialChannel = CommonUtils.isValueOne(in.readInt());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the Parcel format. Adding a field means writing it here and reading it
        // at the same position, with the matching type, in the Parcel constructor.
        dest.writeString(this.title);
        dest.writeString(this.englishName);
        dest.writeString(this.duration);
        dest.writeInt(this.ageLimit);
        dest.writeString(this.imageUrl);
        dest.writeString(this.stillImageUrl);
        dest.writeString(this.iconImageUrl);
        dest.writeInt(this.contentGroupId);
        dest.writeInt(this.contentGroupType);
        dest.writeInt(this.contentType);
        dest.writeInt(this.contentId);
        dest.writeInt(this.showAd);
        dest.writeString(this.videoURL);
        dest.writeInt(this.videoPositionSec);
        dest.writeInt(this.streamingId);
        dest.writeInt(this.streamingType);
        dest.writeByte((byte) (this.haveSubtitle ? 1 : 0));
        dest.writeTypedList(this.subtitles);
        dest.writeTypedList(this.recommends);
        dest.writeTypedList(this.sectionItems);
        dest.writeStringList(this.paymentTagList);
        dest.writeString(this.episodeName);
        dest.writeByte((byte) (this.haveNextEpisode ? 1 : 0));
        dest.writeInt(this.nextCid);
        dest.writeInt(this.nextSid);
        dest.writeString(this.nextEpisodeName);
        dest.writeByte((byte) (this.havePreEpisode ? 1 : 0));
        dest.writeInt(this.preCid);
        dest.writeInt(this.preSid);
        dest.writeString(this.preEpisodeName);
        dest.writeByte((byte) (this.enableChromecast ? 1 : 0));
        dest.writeByte((byte) (this.isPreview ? 1 : 0));
        dest.writeInt(this.adRule);
        dest.writeInt(this.trailerPosition);
        dest.writeString(this.srcRecommendId);
        dest.writeString(this.recommendId);
        dest.writeString(this.eventPageId);
        // Writes the cached flag as it was last set or computed, not a fresh value.
        dest.writeByte((byte) (this.isNeedReminding ? 1 : 0));
        dest.writeTypedList(this.thumbnails);
        dest.writeTypedList(this.audioProperties);
        // Written last; a field appended after it must also be read after the readInt at the end
        // of the Parcel constructor.
        dest.writeInt(CommonUtils.booleanToInt(this.isSpecialChannel));
    }

    /**
     * DefaultLocale is suppressed because String.format formats %d with the device locale. Each
     * list is walked entry by entry, and the entries' fields or getters are read directly, so the
     * lists must hold no null elements when this runs.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        String temp = "";
        temp += String.format("<------------- %s ------------->\n", this.title);
        temp += String.format("english name       = %s \n", this.englishName);
        temp += String.format("duration           = %s \n", this.duration);
        temp += String.format("imageUrl           = %s \n", this.imageUrl);
        temp += String.format("stillImageUrl      = %s \n", this.stillImageUrl);
        temp += String.format("iconImageUrl       = %s \n", this.iconImageUrl);
        temp += String.format("contentGroupId     = %d \n", this.contentGroupId);
        temp += String.format("contentGroupType   = %d \n", this.contentGroupType);
        temp += String.format("contentId          = %d \n", this.contentId);
        temp += String.format("contentType        = %d \n", this.contentType);
        temp += String.format("isShowAd           = %d \n", this.showAd);
        temp += String.format("videoURL           = %s \n", this.videoURL);
        temp += String.format("videoPositionSec   = %d \n", this.videoPositionSec);
        temp += String.format("streamingId        = %d \n", this.streamingId);
        temp += String.format("streamingType      = %d \n", this.streamingType);
        temp += String.format("haveSubtitle       = %s \n", this.haveSubtitle);
        temp += String.format("srcRecommendId     = %s \n", this.srcRecommendId);
        temp += String.format("recommendId        = %s \n", this.recommendId);
        temp += String.format("eventPageId        = %s \n", this.eventPageId);
        // A null list prints a single "= null" line, while an empty list prints nothing for that
        // section.
        if (this.subtitles != null) {
            for (int i = 0; i < this.subtitles.size(); i++) {
                temp += String.format("   subtitleArrayList(%d) name = %s \n", i, this.subtitles.get(i).name);
                temp += String.format("   subtitleArrayList(%d) url  = %s \n", i, this.subtitles.get(i).url);
            }
        } else {
            temp += String.format("subtitleArrayList  = null \n");
        }
        if (this.recommends != null) {
            for (int i = 0; i < this.recommends.size(); i++) {
                temp += String.format("   recommendArrayList(%d) name         = %s \n", i, this.recommends.get(i).getChineseName());
                temp += String.format("   recommendArrayList(%d) contentId    = %d \n", i, this.recommends.get(i).getContentId());
            }
        } else {
            temp += String.format("recommendArrayList  = null \n");
        }
        if (this.sectionItems != null) {
            for (int i = 0; i < this.sectionItems.size(); i++) {
                temp += String.format("   sectionItemArrayList(%d) name   = %s \n", i, this.sectionItems.get(i).getDescription());
                temp += String.format("   sectionItemArrayList(%d) time   = %d \n", i, this.sectionItems.get(i).getTimePosition());
                temp += String.format("   sectionItemArrayList(%d) url    = %s \n", i, this.sectionItems.get(i).getUrl());
            }
        } else {
            temp += String.format("sectionItemArrayList  = null \n");
        }
        if (this.paymentTagList != null) {
            for (int i = 0; i < this.paymentTagList.size(); i++) {
                temp += String.format("   paymentTagList(%d) = %s \n", i, this.paymentTagList.get(i));
            }
        } else {
            temp += String.format("paymentTagList  = null \n");
        }
        if (this.thumbnails != null) {
            for (int i = 0; i < this.thumbnails.size(); i++) {
                // Thumbnails are printed through their own toString, and a null entry prints as
                // "null" through %s.
                temp += String.format("   thumbnailArrayList(%d) = %s \n", i , this.thumbnails.get(i));
            }
        } else {
            temp += String.format("thumbnailArrayList  = null \n");
        }
        temp += String.format("haveNextEpisode    = %s \n", this.haveNextEpisode);
        temp += String.format("nextCid            = %d \n", this.nextCid);
        temp += String.format("nextSid            = %d \n", this.nextSid);
        temp += String.format("nextEpisodeName    = %s \n", this.nextEpisodeName);
        temp += String.format("havePreEpisode     = %s \n", this.havePreEpisode);
        temp += String.format("preCid             = %d \n", this.preCid);
        temp += String.format("preSid             = %d \n", this.preSid);
        temp += String.format("preEpisodeName     = %s \n", this.preEpisodeName);
        temp += String.format("enableChromecast   = %s \n", this.enableChromecast);
        temp += String.format("isPreview          = %s \n", this.isPreview);
        temp += String.format("adRule             = %d \n", this.adRule);
        temp += String.format("episodeName        = %s \n", this.episodeName);
        temp += String.format("trailerPosition    = %d \n", this.trailerPosition);
        temp += String.format("isNeedReminding    = %s \n", this.isNeedReminding);
        // Every audio entry is printed, not only the one getMainAudioProperty would pick; a null
        // list prints no line at all, unlike the lists above.
        if (this.audioProperties != null) {
            for (AudioProperty audioProperty : audioProperties) {
                temp += String.format("mainAudioProperty Language        = %s \n", audioProperty.getAudioName());
                temp += String.format("mainAudioProperty Chinese Name    = %s \n", audioProperty.getAudioLabel());
            }
        }
        temp += String.format("<------------- %s ------------->", "End");

        return temp;
    }

    /**
     * Collects values through chained setters, each returning this, and hands them to the private
     * positional constructor in build(). Fields that are never set keep Java defaults, so adRule
     * is 0 rather than NONE, every list is null and every flag is false.
     */
    public static class Builder {
        private String title;
        private String englishName;
        private String duration;
        private int ageLimit;
        private String imageUrl;
        private String stillImageUrl;
        private String iconImageUrl;
        private int contentGroupId;
        private int contentGroupType;
        private int streamingId;
        private int streamingType;
        private int contentId;
        private int contentType;
        private String episodeName;
        private int showAd;
        private String videoURL;
        private int videoPositionSec;
        private boolean haveSubtitle;
        private ArrayList<Subtitle> subtitles;
        private boolean haveNextEpisode;
        private String nextEpisodeName;
        private int nextCid;
        private int nextSid;
        private ArrayList<VideoPoster> recommends;
        private ArrayList<SectionItem> sectionItems;
        private boolean havePreEpisode;
        private String preEpisodeName;
        private int preCid;
        private int preSid;
        private boolean enableChromecast;
        private boolean isPreview;
        /**
         * The later fields are public, so they can also be assigned directly instead of through a
         * setter before build() is called.
         */
        public int adRule;
        private ArrayList<String> paymentTagList;
        public int trailerPosition;
        public String srcRecommendId;
        public String recommendId;
        public String eventPageId;
        /**
         * Only set by setNeedReminding; build() stores it as given, without checking it against
         * duration and position.
         */
        public boolean isNeedReminding;
        public ArrayList<Thumbnail> thumbnails;
        public ArrayList<AudioProperty> audioProperties;
        // set on the built instance by build()
        private boolean isSpecialChannel = false;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSpecialChannel(boolean specialChannel) {
            // Logs at debug level; the value does not go through the constructor and is applied to
            // the instance inside build().
            Logger.debug(TAG,"20201206 setIsSpecialChannel:" + specialChannel);
            isSpecialChannel = specialChannel;
            return this;
        }

        public Builder setDuration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder setEnglishName(String englishName) {
            this.englishName = englishName;
            return this;
        }

        public Builder setContentId(int contentId) {
            this.contentId = contentId;
            return this;
        }

        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setEpisodeName(String episodeName) {
            this.episodeName = episodeName;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setEventPageId(String eventPageId){
            this.eventPageId = eventPageId;
            return this;
        }

        public Builder setTrailerPosition(int trailerPosition){
            this.trailerPosition = trailerPosition;
            return this;
        }

        public Builder setPreCid(int preCid) {
            this.preCid = preCid;
            return this;
        }

        public Builder setPreSid(int preSid) {
            this.preSid = preSid;
            return this;
        }

        public Builder setVideoPositionSec(int videoPositionSec) {
            this.videoPositionSec = videoPositionSec;
            return this;
        }

        public Builder setStillImageUrl(String stillImageUrl) {
            this.stillImageUrl = stillImageUrl;
            return this;
        }

        public Builder setVideoURL(String videoURL) {
            this.videoURL = videoURL;
            return this;
        }

        public Builder setAgeLimit(int ageLimit) {
            this.ageLimit = ageLimit;
            return this;
        }

        public Builder setContentGroupId(int contentGroupId) {
            this.contentGroupId = contentGroupId;
            return this;
        }

        public Builder setContentGroupType(int contentGroupType) {
            this.contentGroupType = contentGroupType;
            return this;
        }

        public Builder setStreamingId(int streamingId) {
            this.streamingId = streamingId;
            return this;
        }

        public Builder setStreamingType(int streamingType) {
            this.streamingType = streamingType;
            return this;
        }

        public Builder setShowAd(int showAd) {
            this.showAd = showAd;
            return this;
        }

        public Builder setIconImageUrl(String iconImageUrl) {
            this.iconImageUrl = iconImageUrl;
            return this;
        }

        public Builder setHaveSubtitle(boolean haveSubtitle) {
            this.haveSubtitle = haveSubtitle;
            return this;
        }

        public Builder setSubtitles(ArrayList<Subtitle> subtitles) {
            this.subtitles = subtitles;
            return this;
        }

        public Builder setVideoPosters(ArrayList<VideoPoster> recommends) {
            this.recommends = recommends;
            return this;
        }

        public Builder setSectionItems(ArrayList<SectionItem> sectionItems) {
            this.sectionItems = sectionItems;
            return this;
        }

        public Builder setHaveNextEpisode(boolean haveNextEpisode) {
            this.haveNextEpisode = haveNextEpisode;
            return this;
        }

        public Builder setNextCid(int nextCid) {
            this.nextCid = nextCid;
            return this;
        }

        public Builder setNextSid(int nextSid) {
            this.nextSid = nextSid;
            return this;
        }

        public Builder setNextEpisodeName(String nextEpisodeName) {
            this.nextEpisodeName = nextEpisodeName;
            return this;
        }

        public Builder setHavePreEpisode(boolean havePreEpisode) {
            this.havePreEpisode = havePreEpisode;
            return this;
        }

        public Builder setEnableChromecast(boolean chromecast) {
            this.enableChromecast = chromecast;
            return this;
        }

        public Builder setPreview(boolean isPreview) {
            this.isPreview = isPreview;
            return this;
        }

        public Builder setAdRule(int adRule) {
            this.adRule = adRule;
            return this;
        }

        public Builder setRecommendId(String recommendId){
            this.recommendId = recommendId;
            return this;
        }

        public Builder setSrcRecommendId(String srcRecommendId){
            this.srcRecommendId = srcRecommendId;
            return this;
        }

        public Builder setNeedReminding(boolean remindingFlag) {
            this.isNeedReminding = remindingFlag;
            return this;
        }

        public Builder setThumbnails(ArrayList<Thumbnail> thumbnails) {
            this.thumbnails = thumbnails;
            return this;
        }

        public Builder setAudioProperties(ArrayList<AudioProperty> audioProperties) {
            this.audioProperties = audioProperties;
            return this;
        }

        public Builder setPaymentTagList(ArrayList<String> paymentTagList) {
            this.paymentTagList = paymentTagList;
            return this;
        }

        public Builder setPreEpisodeName(String name) {
            this.preEpisodeName = name;
            return this;
        }

        public MediaInfo build() {
            // Arguments are positional, and many adjacent ones share a type (ints and booleans),
            // so a swapped pair still compiles. The order must match the private constructor's
            // parameter list exactly.
            MediaInfo mediaInfo = new MediaInfo(title, englishName, duration, ageLimit
                    , imageUrl, stillImageUrl, iconImageUrl
                    , contentGroupId, contentGroupType, contentId
                    , contentType, showAd, videoURL
                    , videoPositionSec, streamingId, streamingType
                    , haveSubtitle, subtitles, recommends
                    , sectionItems
                    , haveNextEpisode, nextCid, nextSid
                    , nextEpisodeName, havePreEpisode, preCid
                    , preSid, preEpisodeName, enableChromecast, isPreview, adRule
                    , paymentTagList, episodeName, trailerPosition
                    , srcRecommendId, recommendId, eventPageId, isNeedReminding
                    , thumbnails, audioProperties);
            mediaInfo.isSpecialChannel = isSpecialChannel;
            return mediaInfo;
        }
    }

    /**
     * Positional constructor called only from Builder.build(). It keeps the list references rather
     * than copying them, and leaves isSpecialChannel false and posterContentId at -1 for the
     * caller to change.
     */
    private MediaInfo(String title, String englishName
            , String duration, int ageLimit
            , String imageUrl, String stillImageUrl, String iconImageUrl
            , int contentGroupId, int contentGroupType, int contentId
            , int contentType, int showAd, String videoURL
            , int videoPositionSec, int streamingId, int streamingType
            , boolean haveSubtitle, ArrayList<Subtitle> subtitles, ArrayList<VideoPoster> recommends
            , ArrayList<SectionItem> sectionItems
            , boolean haveNextEpisode, int nextCid, int nextSid
            , String nextEpisodeName, boolean havePreEpisode, int preCid
            , int preSid, String preEpisodeName, boolean enableChromecast
            , boolean isPreview
            , int adRule
            , ArrayList<String> paymentTagList
            , String episodeName
            , int trailerPosition
            , String srcRecommendId
            , String recommendId
            , String eventPageId
            , boolean isNeedReminding
            , ArrayList<Thumbnail> thumbnails
            , ArrayList<AudioProperty> audioProperties
    ) {
        this.title = title;
        this.englishName = englishName;
        this.duration = duration;
        this.ageLimit = ageLimit;
        this.imageUrl = imageUrl;
        this.stillImageUrl = stillImageUrl;
        this.iconImageUrl = iconImageUrl;
        this.contentGroupId = contentGroupId;
        this.contentGroupType = contentGroupType;
        this.contentId = contentId;
        this.contentType = contentType;
        this.showAd = showAd;
        this.videoURL = videoURL;
        this.videoPositionSec = videoPositionSec;
        this.streamingId = streamingId;
        this.streamingType = streamingType;
        this.haveSubtitle = haveSubtitle;
        this.subtitles = subtitles;
        this.recommends = recommends;
        this.sectionItems = sectionItems;
        this.haveNextEpisode = haveNextEpisode;
        this.nextCid = nextCid;
        this.nextSid = nextSid;
        this.nextEpisodeName = nextEpisodeName;
        this.havePreEpisode = havePreEpisode;
        this.preCid = preCid;
        this.preSid = preSid;
        this.preEpisodeName = preEpisodeName;
        this.enableChromecast = enableChromecast;
        this.isPreview = isPreview;
        this.adRule = adRule;
        this.paymentTagList = paymentTagList;
        this.episodeName = episodeName;
        this.trailerPosition = trailerPosition;
        this.srcRecommendId = srcRecommendId;
        this.recommendId = recommendId;
        this.eventPageId = eventPageId;
        // Stored as given; no recomputation happens until isNeedReminding() is called.
        this.isNeedReminding = isNeedReminding;
        this.thumbnails = thumbnails;
        this.audioProperties = audioProperties;
    }
}
