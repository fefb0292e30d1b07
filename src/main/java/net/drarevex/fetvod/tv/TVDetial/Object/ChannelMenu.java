/*
 * Describes one channel entry with its ids, names, image URLs, streaming ids and status tags. It
 * is built from an ApiResponse, turned into a MediaInfo by toMediaInfo, and written to a Parcel.
 * Most fields are public and start at -1 or "", so an object from the empty constructor shows
 * those unset values. The ApiResponse constructor appends the current time to each image URL it
 * reads.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaInfo;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaMetaData;
import net.drarevex.fetvod.tv.Tool.CommonUtils;

public class ChannelMenu implements Parcelable {
    public int channelId = -1;
    public String channelName = "";
    public String introduction  = "";
    public String imageUrl = "";
    public String channelImageUrl = "";
    public String bigChannelImageUrl = "";
    public String smallChannelImageUrl = "";
    public int streamingId = -1;
    public int streamingType = -1;
    public int programId = -1;
    public String programName = "";
    public int sortIndex = 0;
    public int sortOrder = 0;
    /**
     * extraInfo has no initializer, so unlike the other strings it is null unless something
     * assigns it.
     */
    public String extraInfo;
    public boolean enableChromecast = false;
    public int showAd = 0;
    public int statusTag = -1;
    public int paymentTag = -1;

    /**
     * This class never creates or fills subMenus, so it stays null unless code in the same package
     * sets it.
     */
    ArrayList<ChannelMenu> subMenus;

    /**
     * There is no null check, so a null jsonObj throws NullPointerException on the first call.
     * Each image URL gets "?" and System.currentTimeMillis() appended, so "a.png" becomes "a.png?"
     * followed by the millisecond count, and two objects built at different milliseconds carry
     * different URL strings.
     */
    public ChannelMenu(ApiResponse jsonObj){
        channelId = jsonObj.n("channelId");
        channelName = jsonObj.r("channelName");
        introduction = jsonObj.r("introduction");
        imageUrl = jsonObj.r("imageUrl") + "?" + System.currentTimeMillis();
        streamingId = jsonObj.n("streamingId");
        streamingType = jsonObj.n("streamingType");
        programId = jsonObj.n("programId");
        programName = jsonObj.r("programName");
        enableChromecast = jsonObj.l("enableChromecast");
        // The flag is kept as 1 or 0 in showAd.
        int isShowAd = jsonObj.l("isShowAd") ? 1 : 0;
        CommonUtils.booleanToInt(isShowAd != 0);
        showAd = isShowAd;
        channelImageUrl = jsonObj.r("channelImageUrl") + "?" + System.currentTimeMillis();
        bigChannelImageUrl = jsonObj.r("bigChannelImageUrl") + "?" + System.currentTimeMillis();
        smallChannelImageUrl = jsonObj.r("smallChannelImageUrl") + "?" + System.currentTimeMillis();
        statusTag = jsonObj.n("statusTag");
        paymentTag = jsonObj.n("paymentTag");
    }

    /**
     * The returned MediaInfo carries only streamingType and streamingId from this entry.
     */
    public MediaInfo toMediaInfo() {
        new MediaMetaData.Builder().setChannelIconImageUrl(channelImageUrl)
                .setChannelId(channelId)
                .setChannelIntroduction(introduction)
                .setChannelImageUrl(imageUrl)
                .setChannelName(channelName)
                .setSmallChannelImageUrl(smallChannelImageUrl)
                .setRank(showAd)
                .build();

        MediaInfo info = new MediaInfo.Builder().setStreamingType(streamingType)
                .setStreamingId(streamingId)
                .build();

        return info;
    }

    /**
     * Every field keeps its initializer: ids and tags read -1, sort values 0, most strings "",
     * while extraInfo and subMenus are null.
     */
    public ChannelMenu(){

    }

    public static final Creator<ChannelMenu> CREATOR = new ChannelMenuCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the one a reader of the parcel must follow: sortOrder comes before
        // showAd, and sortIndex comes after extraInfo.
        parcel.writeInt(channelId);
        parcel.writeString(channelName);
        parcel.writeString(introduction);
        parcel.writeString(imageUrl);
        parcel.writeInt(streamingId);
        parcel.writeInt(streamingType);
        parcel.writeInt(programId);
        parcel.writeString(programName);
        parcel.writeInt(sortOrder);
        parcel.writeInt(showAd);
        parcel.writeString(extraInfo);
        parcel.writeInt(sortIndex);
        parcel.writeString(smallChannelImageUrl);
        parcel.writeInt(statusTag);
        parcel.writeInt(paymentTag);
    }
}
