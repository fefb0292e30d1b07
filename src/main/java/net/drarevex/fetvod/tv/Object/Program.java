/*
 * Represents one entry in a channel program guide. It is built from an ApiResponse, from a Parcel,
 * or as a whole-day placeholder, and setters let list code adjust it afterwards. The selected and
 * firstOfDay flags live only in memory. The Parcel constructor and writeToParcel must keep the
 * same field order, and toJson writes only a subset of the fields.
 */
package net.drarevex.fetvod.tv.Object;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.ApiResponse;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.TVDetial.Object.Selectable;
import net.drarevex.fetvod.tv.Tool.Logger;

public class Program implements Parcelable, Selectable {

    String tag = Program.class.getSimpleName();

    // placeholder program covering the whole given day
    public Program(String date) {
        programId = 0;
        programName = "";
        startDate = date;
        endDate = date;
        // Start and end share the given date, so the span runs from 00:01:00 to 23:59:00 on that
        // day. programId is 0 and the name is empty, and the remaining fields keep their defaults.
        startTime = "00:01:00";
        endTime = "23:59:00";
    }

    /**
     * Stays -1 unless the JSON constructor finds the key or setChannelId is called.
     */
    public int channelId = -1;
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Read from JSON, but neither parcelled nor written by toJson, so it is lost in both round
     * trips.
     */
    private String channelName;
    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }


    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }



    public String getLinkUrl() {
        return linkUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public int getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isBooking() {
        return booking;
    }

    public void setBooking(boolean booking) {
        this.booking = booking;
    }

    public boolean isLive() {
        return live;
    }
    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Whether this is the first entry of its day in a guide list, which then shows the date
     * header above it. Set by the list builder, not read from JSON nor parcelled.
     */
    private boolean firstOfDay = false;

    public boolean isFirstOfDay() {
        return firstOfDay;
    }

    public void setFirstOfDay(boolean firstOfDay) {
        this.firstOfDay = firstOfDay;
    }

    /**
     * Selection state required by Selectable; it is neither parcelled nor serialised.
     */
    private boolean selected = false;
    @Override
    public boolean isSelected() {
        return selected;
    }
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private int programId;
    private String programName;
    private String startDate;
    private String startTime;
    private String endTime;
    private String endDate;
    /**
     * Set only through setRemark or the Parcel; the JSON constructor does not read it.
     */
    private String remark;
    private boolean playing ;
    private boolean booking ;
    private String introduction;
    /**
     * Set only through setLive; it is not read from JSON and not parcelled.
     */
    private boolean live = false;
    private int linkType = -1;
    private String linkUrl = "";

    public final Creator<Program> creator = new ProgramCreator(this);

    public static final Creator<Program> CREATOR = new Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel in) {
            return new Program(in);
        }

        @Override
        public Program[] newArray(int size) {
            return new Program[size];
        }
    };

    @SuppressWarnings("unused")
    public Program(ApiResponse data) {
        if (data == null) return;
        if( data.i("channelId")){
            this.channelId = data.n("channelId");
        }

        programId = data.n("programId");
        programName = data.r("programName");
        channelName = data.r("channelName");
        startDate = data.r("startDate");
        startTime = data.r("startTime");
        endDate = data.r("endDate");
        endTime = data.r("endTime");
        introduction = data.r("introduction");
        booking = data.l("booking");
        playing = data.l("playing");

        linkType = data.n("linkType");
        linkUrl = data.r("linkUrl");
    }

    /**
     * Reads fields in the order writeToParcel writes them. channelName, live, selected and
     * firstOfDay are not in the Parcel and come back as their defaults.
     */
    protected Program(Parcel in) {
        channelId = in.readInt();
        programId = in.readInt();
        programName = in.readString();
        startDate = in.readString();
        startTime = in.readString();
        endDate = in.readString();
        endTime = in.readString();
        introduction = in.readString();
        booking = in.readByte() != 0;
        playing = in.readByte() != 0;
        remark = in.readString();
        linkType = in.readInt();
        linkUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(channelId);
        dest.writeInt(programId);
        dest.writeString(programName);
        dest.writeString(startDate);
        dest.writeString(startTime);
        dest.writeString(endDate);
        dest.writeString(endTime);
        dest.writeString(introduction);
        dest.writeByte((byte) (booking ? 1 : 0));
        dest.writeByte((byte) (playing ? 1 : 0));
        dest.writeString(remark);
        dest.writeInt(linkType);
        dest.writeString(linkUrl);
    }

    /**
     * Writes only the id, name, dates, times and link fields; channelId, channelName,
     * introduction, booking, playing and remark are left out. A JsonException is printed, and the
     * partly filled object is still returned.
     */
    public String toJson() {
        ApiResponse data = new ApiResponse();
        try {
        data.b("programId", programId);
        data.c("programName", programName);
        data.c("startDate", startDate);
        data.c("startTime", startTime);
        data.c("endDate", endDate);
        data.c("endTime", endTime);
        data.b("linkType", linkType);
        data.c("linkUrl", linkUrl);

        data.b("programId", programId);
        data.b("programId", programId);
        } catch (JsonException e) {
            e.printStackTrace();
        }
        Logger.debug(tag, "20190626 Program toJson:" + data);
        return data.toString();
    }

    /**
     * Delegates to toJson, so every string conversion of a Program also writes a debug log line.
     */
    @Override
    public String toString() {
        return toJson();
    }

}
