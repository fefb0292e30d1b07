/*
 * Mutable value object holding the display, booking and channel details of one VOD item and
 * episode, passable between Android components as a Parcelable. Objects come from the nested
 * Builder, whose build() passes every builder field positionally to the private all-fields
 * constructor, or from a Parcel through the protected constructor, which reads fields in the order
 * writeToParcel writes them. Setters change an object after creation, getChinaTitle combines the
 * two names, and toString gives a multi-line dump for logs.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Both constructors assign all 22 fields, so the initial values on the declarations below, such as
 * channelId = -1, are always overwritten; the defaults that actually reach an object are the
 * Builder's.
 */
public class MediaMetaData implements Parcelable {

    // 中文名稱
    private String chineseName;
    // 英文名稱
    private String englishName;
    // ＶＯＤ劇照
    private String imageUrl;
    // 此集的內容的Id
    private int episodeContentId;
    // 此集的內容名稱
    private String episodeName;
    // 此內容的Id
    private int contentId;
    // ＶＯＤ的名稱
    private String name;
    // 此集劇照
    private String stillImageUrl;
    // 此集簡介
    private String videoIntroduction;
    // 此集的付費屬性
    private int paymentTag;
    // 是否可以預訂
    private int canBook;
    // 是否已預訂
    private int isBook;
    /**
     * Stored, parcelled and printed like the other int flags; nothing in this class reads it
     * except getWant.
     */
    private int want;
    // 此內容的類型
    private int contentType;
    // 集數
    private int totalEpisode;
    // 頻道的Id
    private int channelId = -1;
    // 頻道的名稱
    private String channelName = "";
    // 頻道簡介
    private String channelIntroduction = "";
    // 頻道圖示
    private String channelIconImageUrl = "";
    // 頻道圖片
    private String channelImageUrl = "";
    // 頻道小圖示
    private String smallChannelImageUrl = "";
    // rank
    private int rank;

    /**
     * Parameters are positional and many neighbours share a type, such as the five channel
     * Strings, so a swapped argument in build() still compiles and silently puts a value in the
     * wrong field.
     */
    private MediaMetaData(String name, int contentId, String chineseName,
                          String englishName, String videoIntroduction,
                          int totalEpisode, String imageUrl, String stillImageUrl,
                          int contentType, int paymentTag, int canBook, int isBook,
                          int want, int episodeContentId, String episodeName, int channelId,
                          String channelName, String channelIntroduction, String channelIconImageUrl,
                          String channelImageUrl, String smallChannelImageUrl, int rank) {
        // Assignment order follows the parameter list, which differs from the parcel order; only
        // the parcel order has to match between writeToParcel and the Parcel constructor.
        this.name = name;
        this.contentId = contentId;
        this.chineseName = chineseName;
        this.englishName = englishName;
        this.videoIntroduction = videoIntroduction;
        this.totalEpisode = totalEpisode;
        this.imageUrl = imageUrl;
        this.stillImageUrl = stillImageUrl;
        this.contentType = contentType;
        this.paymentTag = paymentTag;
        this.canBook = canBook;
        this.isBook = isBook;
        this.want = want;
        this.episodeContentId = episodeContentId;
        this.episodeName = episodeName;
        // Arrives as -1 when setChannelId was never called on the Builder.
        this.channelId = channelId;
        this.channelName = channelName;
        this.channelIntroduction = channelIntroduction;
        this.channelIconImageUrl = channelIconImageUrl;
        this.channelImageUrl = channelImageUrl;
        this.smallChannelImageUrl = smallChannelImageUrl;
        this.rank = rank;
    }

    public int getCanBook() {
        return canBook;
    }


    public String getChannelIconImageUrl() {
        return channelIconImageUrl;
    }

    /**
     * Setters store values as given, with no null or range checks; a copy already written to a
     * Parcel keeps the old value.
     */
    public void setChannelIconImageUrl(String channelIconImageUrl) {
        this.channelIconImageUrl = channelIconImageUrl;
    }

    public String getChannelImageUrl() {
        return channelImageUrl;
    }

    public String getChannelIntroduction() {
        return channelIntroduction;
    }

    public void setChannelIntroduction(String channelIntroduction) {
        this.channelIntroduction = channelIntroduction;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTotalEpisode(int totalEpisode) {
        this.totalEpisode = totalEpisode;
    }

    /**
     * Changing either name changes what getChinaTitle returns on its next call, since that title
     * is built each time and not stored.
     */
    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public void setStillImageUrl(String stillImageUrl) {
        this.stillImageUrl = stillImageUrl;
    }

    public void setVideoIntroduction(String videoIntroduction) {
        this.videoIntroduction = videoIntroduction;
    }

    public void setCanBook(int canBook) {
        this.canBook = canBook;
    }

    public void setChannelImageUrl(String channelImageUrl) {
        this.channelImageUrl = channelImageUrl;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setIsBook(int isBook) {
        this.isBook = isBook;
    }

    /**
     * Null when the Builder never set it, which getChinaTitle then prints as the text null.
     */
    public String getChineseName() {
        return chineseName;
    }

    public void setPaymentTag(int paymentTag) {
        this.paymentTag = paymentTag;
    }

    public int getContentType() {
        return contentType;
    }

    public void setWant(int want) {
        this.want = want;
    }

    /**
     * -1 for an object built without setChannelId; the unset marker is -1, not 0.
     */
    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * Empty string when built without a channel name, but setChannelName or a null value read from
     * a Parcel can still make it null.
     */
    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * 0 when the Builder never set it, since int fields default to 0.
     */
    public int getContentId() {
        return contentId;
    }

    public int getEpisodeContentId() {
        return episodeContentId;
    }

    public void setEpisodeContentId(int episodeContentId) {
        this.episodeContentId = episodeContentId;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    /**
     * Returns chineseName(englishName): for chineseName A and englishName B the result is A(B),
     * and an unset English name gives A(null) because string concatenation prints a null reference
     * as null. The empty initial value is always replaced.
     */
    public String getChinaTitle() {
        String result = "";
        result = chineseName + "(" + englishName + ")";
        return result;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsBook() {
        return isBook;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * name is a separate field from chineseName; getChinaTitle uses chineseName and englishName,
     * not name.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPaymentTag() {
        return paymentTag;
    }

    public String getSmallChannelImageUrl() {
        return smallChannelImageUrl;
    }

    public void setSmallChannelImageUrl(String smallChannelImageUrl) {
        this.smallChannelImageUrl = smallChannelImageUrl;
    }

    public String getStillImageUrl() {
        return stillImageUrl;
    }

    /**
     * 0 unless setTotalEpisode was called on the Builder or on this object.
     */
    public int getTotalEpisode() {
        return totalEpisode;
    }

    public String getVideoIntroduction() {
        return videoIntroduction;
    }

    public int getWant() {
        return want;
    }


    /**
     * Prints a header line, one label = value line per listed field in the same order as the
     * private constructor's parameters, and a dashed footer, each ending in a newline so the
     * result logs as a block.
     */
    @Override
    public String toString() {

        String str;
        str = "";
        str += "name   = " + name + "\n";
        str += "content Id   = " + contentId + "\n";
        str += "chinese Name = " + chineseName + "\n";
        str += "english Name = " + englishName + "\n";
        str += "video Introduction = " + videoIntroduction + "\n";
        str += "total Episode = " + totalEpisode + "\n";
        str += "image Url = " + imageUrl + "\n";
        str += "still ImageUrl = " + stillImageUrl + "\n";
        str += "content Type = " + contentType + "\n";
        str += "payment Tag = " + paymentTag + "\n";
        str += "canBook = " + canBook + "\n";
        str += "isBook = " + isBook + "\n";
        str += "want = " + want + "\n";
        str += "episodeContentId = " + episodeContentId + "\n";
        str += "episodeName = " + episodeName + "\n";
        str += "channelId = " + channelId + "\n";
        str += "channelName = " + channelName + "\n";
        str += "channelIntroduction = " + channelIntroduction + "\n";
        str += "channelIconImageUrl = " + channelIconImageUrl + "\n";
        str += "channelImageUrl = " + channelImageUrl + "\n";
        str += "smallChannelImageUrl = " + smallChannelImageUrl + "\n";

        // The bracketed header and dashed footer let several dumps in one log be told apart.
        return "[Media meta data]" + "\n" + str + "------------------------------------------------------" + "\n";
    }

    /**
     * Returns 0 because writeToParcel writes only strings and ints and no file descriptors, so the
     * CONTENTS_FILE_DESCRIPTOR bit is not needed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 22 fields in a fixed sequence that the Parcel constructor reads back slot by
     * slot; flags is not used. writeString accepts null and readString returns it as null, so null
     * names survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(chineseName);
        dest.writeString(englishName);
        dest.writeString(videoIntroduction);
        dest.writeInt(totalEpisode);
        dest.writeString(imageUrl);
        dest.writeString(stillImageUrl);
        dest.writeInt(contentType);
        dest.writeInt(paymentTag);
        dest.writeInt(canBook);
        dest.writeInt(isBook);
        dest.writeInt(want);
        dest.writeInt(episodeContentId);
        dest.writeString(episodeName);
        dest.writeInt(contentId);
        dest.writeInt(channelId);
        dest.writeString(channelName);
        dest.writeString(channelIntroduction);
        dest.writeString(channelIconImageUrl);
        dest.writeString(channelImageUrl);
        dest.writeString(smallChannelImageUrl);
        dest.writeInt(rank);
    }
    /**
     * Android looks up this public static field by the name CREATOR when it rebuilds the object
     * from a Parcel; renaming or removing it makes unparcelling fail.
     */
    public static final Creator<MediaMetaData> CREATOR = new MediaMetaDataCreator();


    /**
     * Reads are positional and follow writeToParcel's order exactly, so moving one line, for
     * example reading contentId before episodeName, puts that slot and every later one into the
     * wrong field. A new field needs a write and a read at the same position.
     */
    protected MediaMetaData(Parcel in) {
        name = in.readString();
        chineseName = in.readString();
        englishName = in.readString();
        videoIntroduction = in.readString();
        totalEpisode = in.readInt();
        imageUrl = in.readString();
        stillImageUrl = in.readString();
        contentType = in.readInt();
        paymentTag = in.readInt();
        canBook = in.readInt();
        isBook = in.readInt();
        want = in.readInt();
        episodeContentId = in.readInt();
        episodeName = in.readString();
        contentId = in.readInt();
        channelId = in.readInt();
        channelName = in.readString();
        channelIntroduction = in.readString();
        channelIconImageUrl = in.readString();
        channelImageUrl = in.readString();
        smallChannelImageUrl = in.readString();
        rank = in.readInt();
    }


    /**
     * Collects values through chained setters and turns them into a MediaMetaData with build().
     * Unset ints stay 0 and unset Strings stay null, except channelId, which starts at -1, and the
     * five channel Strings, which start empty.
     */
    public static class Builder {

        private String name;
        // 中文名稱
        private String chineseName;
        // 英文名稱
        private String englishName;
        // ＶＯＤ劇照
        private String imageUrl;
        // 此集劇照
        private String stillImageUrl;
        // 此集簡介
        private String videoIntroduction;
        // 此集的付費屬性
        private int paymentTag;
        // 是否可以預訂
        private int canBook;
        private boolean isBookFlag;
        //是否已預訂
        private int isBook;
        private int want;
        // 集數
        private int totalEpisode;
        // 此集的內容Id
        private int episodeContentId;
        // 此集的內容名稱
        private String episodeName;
        // 此內容的Id
        private int contentId;
        // 頻道的Id
        private int channelId = -1;
        // 頻道的名稱
        private String channelName = "";
        // 頻道簡介
        private String channelIntroduction = "";
        // 頻道圖示
        private String channelIconImageUrl = "";
        // 頻道圖片
        private String channelImageUrl = "";
        // 頻道小圖示
        private String smallChannelImageUrl = "";
        // 此內容的類型
        private int contentType;
        // rank
        private int rank;

        public Builder() {
        }

        public Builder setIsBookFlag(boolean boo) {
            this.isBookFlag = boo;
            return this;
        }

        /**
         * Each setter returns this so calls chain, for example new
         * Builder().setName(n).setContentId(7).build().
         */
        public Builder setChannelId(int channelId) {
            this.channelId = channelId;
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

        public Builder setChineseName(String chineseName) {
            this.chineseName = chineseName;
            return this;
        }

        public Builder setEnglishName(String englishName) {
            this.englishName = englishName;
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

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setWant(int want) {
            this.want = want;
            return this;
        }

        public Builder setStillImageUrl(String stillImageUrl) {
            this.stillImageUrl = stillImageUrl;
            return this;
        }

        public Builder setVideoIntroduction(String videoIntroduction) {
            this.videoIntroduction = videoIntroduction;
            return this;
        }

        public Builder setCanBook(int canBook) {
            this.canBook = canBook;
            return this;
        }

        public Builder setChannelImageUrl(String channelImageUrl) {
            this.channelImageUrl = channelImageUrl;
            return this;
        }

        public Builder setChannelIntroduction(String channelIntroduction) {
            this.channelIntroduction = channelIntroduction;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder setEpisodeContentId(int episodeContentId) {
            this.episodeContentId = episodeContentId;
            return this;
        }

        public Builder setIsBook(int isBook) {
            this.isBook = isBook;
            return this;
        }

        public Builder setRank(int rank) {
            this.rank = rank;
            return this;
        }

        public Builder setPaymentTag(int paymentTag) {
            this.paymentTag = paymentTag;
            return this;
        }

        public Builder setTotalEpisode(int totalEpisode) {
            this.totalEpisode = totalEpisode;
            return this;
        }

        public Builder setSmallChannelImageUrl(String smallChannelImageUrl) {
            this.smallChannelImageUrl = smallChannelImageUrl;
            return this;
        }

        public Builder setChannelIconImageUrl(String channelIconImageUrl) {
            this.channelIconImageUrl = channelIconImageUrl;
            return this;
        }

        /**
         * Creates a new object from the builder's current values on each call, so one builder can
         * produce several objects, and later setter calls do not change objects already built.
         */
        public MediaMetaData build() {
            return new MediaMetaData(name, contentId, chineseName,
                    englishName, videoIntroduction, totalEpisode,
                    imageUrl, stillImageUrl, contentType,
                    paymentTag, canBook, isBook,
                    want, episodeContentId, episodeName,
                    channelId, channelName, channelIntroduction,
                    channelIconImageUrl, channelImageUrl, smallChannelImageUrl,
                    rank);
        }

    }
}
