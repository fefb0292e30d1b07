/*
 * Turns one event-channel JSON record into a Poster with contentType fixed at 21 and eventChannel
 * set, and adds view-count, marketing-button and source fields. toJson extends the parent's JSON
 * text with two of those fields. writeToParcel and the Parcel constructor carry the object between
 * Android components by writing and reading the same fields in the same order. The two booleans
 * cross the parcel in different encodings: showViewCount as a string and eventChannel as 1 or 0.
 */
package net.drarevex.fetvod.tv.Object;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class EventPoster extends Poster implements Parcelable {
    String tag3 = EventPoster.class.getName();

    public boolean showViewCount = false;

    public String marketingButtonList = "";

    public int sourceFrom;

    public EventPoster(ApiResponse jsonObject) {
        // A null record returns at once, so every field keeps its declared or inherited default.
        if(jsonObject == null)
            return;
        contentId = jsonObject.getInt("channelId");
        contentType = 21;
        chineseName = jsonObject.getString("eventName");
        // englishName comes from eventCabinetName and, unlike chineseName and introduction, its
        // quotes are not escaped.
        englishName = jsonObject.getString("eventCabinetName");
        // Each double quote becomes a backslash followed by a quote, so a"b turns into a\"b.
        chineseName = chineseName.replace("\"", "\\\"");
        introduction = jsonObject.getString("introduction");
        introduction = introduction.replace("\"", "\\\"");
        largeImageUrl = jsonObject.getString("backgroundImageUrl");
        themeImageUrl = jsonObject.getString("imageUrl");
        // The single imageUrl value feeds both themeImageUrl and imageUrl, while
        // backgroundImageUrl goes to largeImageUrl.
        imageUrl = jsonObject.getString("imageUrl");
        url = jsonObject.getString("streamingUrl");
        showViewCount = jsonObject.getBoolean("showViewCount");
        marketingButtonList = jsonObject.getString("marketingButtonList");
        sourceFrom = jsonObject.getInt("sourceFrom");
        eventChannel = true;
        // loginMin takes the app-wide AppController.lastPlayId at construction time, not a value
        // from the record.
        loginMin = AppController.lastPlayId;

    }

    @Override
    public String toJson() {
        String toJson = super.toJson();
        // Every closing brace is removed, not only the last one, so the result is well-formed only
        // when the parent string holds exactly one brace, at its end. For example, {"contentId":5}
        // becomes {"contentId":5, "sourceFrom":"2", "showViewCount":"true"}, with both added
        // values written as quoted strings.
        toJson = toJson.replace("}","");
        toJson = toJson + ", \"sourceFrom\":\"" + sourceFrom + "\", \"showViewCount\":\"" + showViewCount + "\"}";
        Logger.debug(tag3, "20190626 videoPoster toJson:" + toJson);
        return toJson;
    }

    @Override
    public String toString() {
        return "Poster " + " contentId=" + contentId +
                " contentType=" + contentType +
                " chineseName=" + chineseName +
                " englishName=" + englishName +
                " introduction=" + introduction +
                " largeImageUrl=" + largeImageUrl +
                " themeImageUrl=" + themeImageUrl +
                " imageUrl=" + imageUrl +
                " url=" + url +
                " sourceFrom=" + sourceFrom +
                " showViewCount=" + CommonUtils.booleanToString(showViewCount) +
                " eventChannel=" + eventChannel +
                " marketingButtonList=" + marketingButtonList;
    }

    public static final Parcelable.Creator<EventPoster> CREATOR = new Parcelable.Creator<EventPoster>() {
        @Override
        public EventPoster createFromParcel(Parcel source) {
            return new EventPoster(source);
        }

        @Override
        public EventPoster[] newArray(int size) {
            return new EventPoster[size];
        }
    };

    /**
     * The field order here must match the Parcel constructor exactly. loginMin and any inherited
     * field not listed are not written, so a recreated object does not carry them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contentId);
        dest.writeInt(contentType);
        dest.writeString(chineseName);
        dest.writeString(introduction);
        dest.writeString(largeImageUrl);
        dest.writeString(themeImageUrl);
        dest.writeString(imageUrl);
        dest.writeString(englishName);
        dest.writeString(url);
        dest.writeString(marketingButtonList);
        // showViewCount travels as a string and is read back through CommonUtils.isTrueString.
        dest.writeString(CommonUtils.booleanToString(showViewCount));
        dest.writeInt(sourceFrom);
        // eventChannel travels as 1 or 0 and is read back through CommonUtils.isValueOne.
        int eventChannelFlag = eventChannel ? 1 : 0;
        CommonUtils.booleanToInt(eventChannelFlag != 0);
        dest.writeInt(eventChannelFlag);
    }

    protected EventPoster(Parcel in) {
        contentId = in.readInt();
        contentType = in.readInt();
        chineseName = in.readString();
        introduction = in.readString();
        largeImageUrl = in.readString();
        themeImageUrl = in.readString();
        imageUrl = in.readString();
        englishName = in.readString();
        url = in.readString();
        marketingButtonList = in.readString();
        showViewCount = CommonUtils.isTrueString(in.readString());
        sourceFrom = in.readInt();
        eventChannel = CommonUtils.isValueOne(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
