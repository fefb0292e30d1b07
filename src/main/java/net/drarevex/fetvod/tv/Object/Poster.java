/*
 * Models one content poster, either a catalogue title or a live channel. It can be filled from an
 * ApiResponse by one of two constructors, from a Parcel, or field by field. The title constructor
 * reads title fields and fills the tag and program lists through parsePaymentTags and the related
 * helpers. The live constructor maps channel keys onto the same fields and sets isLive. toJson
 * flattens the state back into a JSON string, and toEpisode and toVideoContent rebuild other
 * models by parsing that string, so a key written there must match the key those readers look for.
 * writeToParcel and the Parcel constructor must keep exactly the same field order.
 */
package net.drarevex.fetvod.tv.Object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.TVDetial.Object.Episode;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class Poster extends BasePoster implements Parcelable {

    // Log tag for every message in this class; it is the fully qualified class name, unlike the
    // simple name used in Program.
    String tag2 = Poster.class.getName();

    public int contentId;
    public int contentType;
    public String chineseName = "";
    public String effectiveDate = "";
    public String introduction = "";
    public String englishName = "";
    public String duration = "";
    public String area = "";
    public String expireDate = "";
    public String largeImageUrl = "";
    public String themeImageUrl = "";
    // Holds 0 or 1 after the title constructor runs, because a payment tag of "4" forces it to 1
    // whatever the JSON said.
    public int isEST = 0;
    public int isShowAd;
    public int streamingType;
    public int streamingId;

    public String year = "";
    public String updateEpisode = "";
    public String streamingUrl = "";
    public String episodeName;
    public String imageUrl = "";

    // Default score, also passed as the fallback when the title constructor reads "fridayScore".
    public double fridayScore = 9.0;
    public ArrayList<String> paymentTagList = new ArrayList<>();
    public ArrayList<String> propertyTagList = new ArrayList<>();
    public ArrayList<String> relatedList = new ArrayList<>();
    public ArrayList<Program> programList = new ArrayList<>();
    // Filled only by the title constructor; it is not parcelled, not copied by copy() and not
    // written by toJson.
    public ArrayList<TrailerPoster> trailerList = new ArrayList<>();

    public String comment = "";
    public String notes = "";
    // Kept as a string; both JSON constructors fall back to "-1". It is not parcelled, so a Poster
    // rebuilt from a Parcel always has "-1" here.
    public String loginMin = "-1";
    public String smallChannelImageUrl;
    public String channelImageUrl;

    // Reads fields in exactly the order writeToParcel writes them; moving or removing one read
    // without the matching write shifts every later field onto the wrong value. Fields that are
    // never written, such as relatedList, programList, trailerList, loginMin, isLive, rank and
    // group, keep their initializer values.
    protected Poster(Parcel in) {
        contentId = in.readInt();
        contentType = in.readInt();
        chineseName = in.readString();
        effectiveDate = in.readString();
        introduction = in.readString();
        largeImageUrl = in.readString();
        themeImageUrl = in.readString();
        imageUrl = in.readString();
        englishName = in.readString();
        duration = in.readString();
        year = in.readString();
        area = in.readString();
        fridayScore = in.readDouble();
        paymentTagList = in.createStringArrayList();
        propertyTagList = in.createStringArrayList();
        newestEpisode = in.readString();
        totalEpisode = in.readInt();
        isEmpty = in.readByte() != 0;
        url = in.readString();
        position = in.readInt();
        more = in.readInt();
        updateEpisode = in.readString();
        rankTag = in.readString();
        percent = in.readInt();
        episode = in.readString();
        stopTime = in.readInt();
        isShowAd = in.readInt();
        streamingType = in.readInt();
        streamingId = in.readInt();
        rating = in.readInt();
        episodeName = in.readString();
        sort = in.readInt();
        program = in.readString();
        statusTag = in.readInt();
        // eventChannel travels through the Parcel as an int, because writeToParcel writes it as 1
        // or 0.
        eventChannel = CommonUtils.isValueOne(in.readInt());
        isEST = in.readInt();
        streamingUrl = in.readString();
        launcherImageUrl = in.readString();
        expireDate = in.readString();
        templateId = in.readInt();
        notes = in.readString();
        comment = in.readString();
        smallChannelImageUrl = in.readString();
        channelImageUrl = in.readString();
    }

    // Creator that Android uses to rebuild a Poster from a Parcel; it must stay public static and
    // be named CREATOR.
    public static final Creator<Poster> CREATOR = new PosterCreator();

    public int group;

    // title is stored in introduction and context in chineseName, so callers pass them in that
    // order; every other field keeps its initializer.
    public Poster(int id, int type, String title, String context, final int groupId, int streamingType, String imageUrl) {
        contentId = id;
        contentType = type;
        introduction = title;
        chineseName = context;
        this.streamingType = streamingType;
        this.imageUrl = imageUrl;
    }

    public int rank = -1;

    // Builds a catalogue title from the content JSON. The order of reads matters in two places:
    // themeImageUrl must be set before launcherImageUrl falls back to it, and the payment tags
    // must be parsed before the isEST override loop.
    public Poster(ApiResponse jsonObject) {

        // A null response is logged with a stack trace and the constructor returns early, so the
        // object keeps all of its field initializers, for example contentId 0 and fridayScore 9.0.
        if (jsonObject == null) {
            try {
                throw new NullPointerException("Poster is null");
            } catch (NullPointerException e) {
                Logger.error(tag2, "" + CommonUtils.formatStackTrace(e));
            }
            return;
        }
        Logger.error(tag2, "20201126 Poster jsonObject:" + jsonObject);

        contentId = jsonObject.n("contentId");
        contentType = jsonObject.n("contentType");
        chineseName = jsonObject.r("chineseName");
        // escape double quotes so the value can be embedded in JSON text
        chineseName = chineseName.replace("\"", "\\\"");
        effectiveDate = jsonObject.r("effectiveDate");

        introduction = jsonObject.r("introduction");
        // Same escaping as chineseName. For example, the text He said "hi" is stored as He said
        // \"hi\".
        introduction = introduction.replace("\"", "\\\"");

        largeImageUrl = jsonObject.r("largeImageUrl");
        themeImageUrl = jsonObject.r("themeImageUrl");
        imageUrl = jsonObject.r("imageUrl");

        englishName = jsonObject.r("englishName");
        englishName = englishName.replace("\"", "\\\"");
        duration = jsonObject.r("duration");
        duration = duration.replace("\"", "\\\"");
        year = jsonObject.r("year");
        area = jsonObject.r("area");
        fridayScore = jsonObject.a("fridayScore", 9.0);
        updateEpisode = jsonObject.r("updateEpisode");

        paymentTagList = new ArrayList<>();
        // The list is fresh for every instance and is filled in place by the helper, so no two
        // posters share tag lists built here.
        parsePaymentTags(paymentTagList, jsonObject);

        // The JSON value is read first so that the loop below can only raise it to 1, never lower
        // it.
        isEST = jsonObject.a("isEST", 0);

        // payment tag "4" marks a digital collection
        for (int j = 0 ; j < paymentTagList.size(); j++){
            // The loop does not stop at the first match and logs once for each "4" found. For
            // example, tags ["1","4"] give isEST 1 even when the JSON isEST is 0, while tags
            // ["1","2"] leave the JSON value unchanged.
            if(paymentTagList.get(j).equals("4")){
                isEST = 1;
                Logger.debug(tag2, chineseName + " 有數位珍藏");
            }
        }

        propertyTagList = new ArrayList<>();
        parsePropertyTags(propertyTagList, jsonObject);

        this.newestEpisode = jsonObject.r("newestEpisode");

        totalEpisode = jsonObject.a("totalEpisode",-1);

        // When the "totalEpisode" lookup yields -1, the "total" key is tried. If neither key gives
        // a value, totalEpisode stays at -1.
        if (totalEpisode == -1) {
            totalEpisode = jsonObject.a("total",-1);
        }

        isEmpty = jsonObject.l("isEmpty");

        url = jsonObject.r("url");
        percent = jsonObject.a("percent",-1);
        episode = jsonObject.a("episode","");

        stopTime = jsonObject.a("stopTime",0);
        rating = jsonObject.a("rating",-1);
        episodeName = jsonObject.a("episodeName","");
        programList = new ArrayList<>();
        parsePrograms(programList, jsonObject);

        program = jsonObject.r("program");

        statusTag = jsonObject.a("statusTag", -1);
        streamingType = jsonObject.a("streamingType", 0);
        streamingId = jsonObject.a("streamingId", 0);
        // Falls back to themeImageUrl, which was read above, so these two reads must stay in this
        // order.
        launcherImageUrl = jsonObject.a("launcherImageUrl", themeImageUrl);
        trailerList = new ArrayList<>();
        parseTrailers(trailerList, jsonObject);
        loginMin = jsonObject.a("loginMin", "-1");

        eventChannel = jsonObject.a("eventChannel", false);
        expireDate = jsonObject.a("expireDate", "");
        templateId = jsonObject.a("templateId", -1);

        // Each channel image URL gets "?" plus the current time in milliseconds. For example,
        // a.png becomes a.png?<millis>, so two posters built at different moments hold different
        // URL strings for the same image.
        smallChannelImageUrl = jsonObject.r("smallChannelImageUrl") + "?"+ System.currentTimeMillis();
        channelImageUrl = jsonObject.r("channelImageUrl") + "?"+ System.currentTimeMillis();
    }

    //直播
    public Poster(ApiResponse jsonObject, boolean isModel) {

        Logger.error(tag2, "20201126 Poster jsonObject:" + jsonObject + " isLive:" + isModel);

        contentId = jsonObject.n("channelId");
        chineseName = jsonObject.r("channelName");
        introduction = jsonObject.r("introduction");
        contentType = jsonObject.n("contentType");
        streamingType = jsonObject.n("streamingType");
        streamingId = jsonObject.n("streamingId");
        boolean isShowAd = jsonObject.l("isShowAd");

        try {
            // The first entry of programList supplies englishName, taken from its programName, and
            // program. When that entry has no program, the top-level "program" key is used
            // instead. Any exception here is only logged, so englishName and program keep whatever
            // they held when it was thrown.
            JsonArray array = jsonObject.e("programList");
            if(array.a()>0){
                ApiResponse apiResponse = array.o(0);
                englishName = apiResponse.r("programName");
                program = apiResponse.r("program");
            }

            if(TextUtils.isEmpty(program)){
                program = jsonObject.r("program");
            }
        }
        catch (JsonException jsonException){
            Logger.error(tag2, "" + CommonUtils.formatStackTrace(jsonException));
        }
        catch (Exception e){
            Logger.error(tag2, "" + CommonUtils.formatStackTrace(e));
        }
        // isShowAd is an int field, so the boolean read above is stored as 1 or 0.
        if(isShowAd){
            this.isShowAd = 1;
        }else {
            this.isShowAd = 0;
        }

        // imageUrl, largeImageUrl and themeImageUrl all come from "bigChannelImageUrl", and each
        // gets its own timestamp suffix, so their suffixes can differ. channelImageUrl is taken
        // from the "imageUrl" key.
        imageUrl = jsonObject.r("bigChannelImageUrl") + "?"+ System.currentTimeMillis();
        largeImageUrl = jsonObject.r("bigChannelImageUrl") + "?"+ System.currentTimeMillis();
        themeImageUrl = jsonObject.r("bigChannelImageUrl") + "?"+ System.currentTimeMillis();
        smallChannelImageUrl = jsonObject.r("smallChannelImageUrl") + "?"+ System.currentTimeMillis();
        channelImageUrl = jsonObject.r("imageUrl") + "?"+ System.currentTimeMillis();

        paymentTagList = new ArrayList<>();
        // Live JSON carries a single payment tag, not a list, so it becomes a one-element list.
        // For example, 3 becomes ["3"] and any negative value becomes ["-1"].
        int paymentTag = jsonObject.n("paymentTag");
        if(paymentTag >= 0 ){
            paymentTagList.add(paymentTag + "");
        }else {
            paymentTagList.add("-1");
        }

        programList = new ArrayList<>();
        // Fills the full program list from the response, separately from the first-entry read
        // above, which only supplied englishName and program.
        parsePrograms(programList, jsonObject);

        rating = jsonObject.n("rating");
        sort = jsonObject.a("sort", -1);

        eventChannel = jsonObject.a("eventChannel", false);
        // Only this constructor sets isLive, and toJson passes it on to the models rebuilt from
        // the JSON.
        isLive = true;
        Logger.debug(tag2, "2019GH eventChannel:" + eventChannel);

        // An event channel overrides the contentType read from the JSON with 21.
        if (eventChannel) {
            contentType = 21;
        }

        isEST = jsonObject.a("isEST", 0);
        streamingUrl = jsonObject.r("streamingUrl");


        loginMin = jsonObject.a("loginMin", "-1");
        // Reads the key spelled "lancherImageUrl", which is the same key toJson writes. The
        // fallback themeImageUrl was already set from bigChannelImageUrl above.
        launcherImageUrl = jsonObject.a("lancherImageUrl", themeImageUrl);

        expireDate = jsonObject.a("expireDate", "");
        templateId = jsonObject.a("templateId", -1);

    }

    public boolean isEmpty=false;
    public String url="";
    public int position=0;
    public int more=0;

    public String rankTag = "-1";

    public int rating=-1;
    public int percent=-1;
    public String episode="";
    public int stopTime=0;

    public boolean isLive = false;
    public int sort = -1;

    public int statusTag = -1;
    public String program="";

    public int version = 1;

    public boolean eventChannel=false;

    public String launcherImageUrl="";

    public int templateId = -1;

    // The text after the separator holds the fields used by live posters. relatedList is rendered
    // through a JsonArray, so its strings appear in JSON array form.
    @Override
    public String toString() {

        return "Poster " +
                " contentId=" + contentId +
                " contentType=" + contentType +
                " chineseName=" + chineseName +
                " englishName=" + englishName +
                " effectiveDate=" + effectiveDate +
                " introduction=" + introduction +
                " largeImageUrl=" + largeImageUrl +
                " themeImageUrl=" + themeImageUrl +
                " imageUrl=" + imageUrl +
                " launcherImageUrl=" + launcherImageUrl +
                " duration=" + duration +
                " year=" + year +
                " area=" + area +
                " updateEpisode=" + updateEpisode +
                " fridayScore=" + fridayScore +
                " paymentTagList=" + paymentTagList +
                " propertyTagList=" + propertyTagList +
                " newestEpisode=" + newestEpisode +
                " totalEpisode=" + totalEpisode +
                " expireDate=" + expireDate +
                " isEmpty=" + isEmpty +
                " url=" + url +
                " position=" + position +
                " more=" + more +
                " rankTag=" + rankTag +
                " rating=" + rating +
                " sort=" + sort +
                " isEST=" + isEST +
                " templateId=" + templateId +

                " \n ======isLive only===== \n" +
                ", channelImageUrl:" + channelImageUrl +
                ", smallChannelImageUrl:" + smallChannelImageUrl +
                ", isLive:" + isLive +
                " isShowAd=" + isShowAd +
                " streamingType=" + streamingType +
                " streamingId=" + streamingId +
                ", episodeName:" + episodeName +
                ", statusTag:" + statusTag +
                ", eventChannel :" + eventChannel +
                ", Live program:" + program +
                ", mProgramList :" + programList.toString() +
                " relatedList="
                + new JsonArray(relatedList).toString() +
                " loginMin=" + loginMin;
    }

    public String newestEpisode="";
    public int totalEpisode=-1;

    // Copies only the nine identity and streaming fields onto the caller's object and returns that
    // same instance. Every other field of videoContent is left as it was.
    public VideoContent fillVideoContent(VideoContent videoContent) {
        videoContent.setContentId(contentId);
        videoContent.setContentType(contentType);
        videoContent.setStreamingId(streamingId);
        videoContent.setStreamingType(streamingType);
        videoContent.setEnglishName(englishName);
        videoContent.setDuration(duration);
        videoContent.setEpisodeName(episodeName);
        videoContent.setProgram(program);
        videoContent.setEventChannel(eventChannel);

        Logger.debug(tag2, "streaming/get PlayDrama toVideoContent :(" + chineseName + "\\" + englishName +
                "\\" + videoContent.getEnglishName() + ") " + videoContent.getProgram());

        return videoContent;
    }

    // Round-trips through toJson. If parsing fails, the error is logged and an empty Episode is
    // returned instead of null.
    public Episode toEpisode() {

        Episode episode = new Episode();
        try {
            episode = new Episode(new ApiResponse(this.toJson()));
        } catch (JsonException e) {
            Logger.error(tag2, "" + CommonUtils.formatStackTrace(e));
        }

        return episode;
    }


    // Serialises most fields under their own names. A JsonException is logged, and the string of
    // whatever was written before it is still returned. A null relatedList is written as an empty
    // array.
    public String toJson() {

        JsonArray array = new JsonArray();
        if (relatedList != null) {
            array = new JsonArray(relatedList);
        }
        String tmpProgram = program;
        // An empty program is written as two quote characters instead of an empty string; for
        // example, "" becomes "\"\"".
        if (TextUtils.isEmpty(tmpProgram)){
           tmpProgram = "\"" + program + "\"";
        }

        ApiResponse jsonObject = new ApiResponse();
        try {

            jsonObject.b("contentId", contentId);
            jsonObject.b("contentType", contentType);

            jsonObject.b("isEST", isEST);

            jsonObject.b("streamingType", streamingType);
            jsonObject.b("streamingId", streamingId);

            jsonObject.c("chineseName", chineseName);
            jsonObject.c("englishName", englishName);
            jsonObject.c("effectiveDate", effectiveDate);
            jsonObject.c("introduction", introduction);

            jsonObject.c("largeImageUrl", largeImageUrl);
            jsonObject.c("themeImageUrl", themeImageUrl);
            jsonObject.c("imageUrl", imageUrl);

            // Written under "lancherImageUrl", the key the live constructor reads, not
            // "launcherImageUrl".
            jsonObject.c("lancherImageUrl", launcherImageUrl);

            jsonObject.c("duration", duration);
            jsonObject.c("year", year);
            jsonObject.c("area", area);
            jsonObject.c("expireDate", expireDate);

            jsonObject.c("paymentTagList", paymentTagList);
            jsonObject.c("propertyTagList", propertyTagList);

            jsonObject.c("newestEpisode", newestEpisode);
            jsonObject.b("totalEpisode", totalEpisode);

            jsonObject.b("isEmpty", isEmpty);
            jsonObject.b("percent", percent);
            jsonObject.c("episode", episode);
            jsonObject.b("stopTime", stopTime);

            jsonObject.b("templateId", templateId);

            jsonObject.c("url", url);
            jsonObject.b("position", position);
            jsonObject.c("rankTag", rankTag);
            jsonObject.b("rating", rating);

            jsonObject.b("isShowAd", isShowAd);
            jsonObject.c("relatedList", array);
            jsonObject.b("sort", sort);

            jsonObject.b("more", more);
            jsonObject.b("statusTag", statusTag);

            jsonObject.c("program", tmpProgram);
            jsonObject.b("isLive", isLive);
            jsonObject.b("eventChannel", eventChannel);
            jsonObject.c("episodeName", episodeName);

            jsonObject.c("streamingUrl", streamingUrl);
            jsonObject.c("loginMin", loginMin);
            jsonObject.c("updateEpisode", updateEpisode);
            jsonObject.c("smallChannelImageUrl", smallChannelImageUrl);

            jsonObject.c("channelImageUrl", channelImageUrl);

            jsonObject.b("fridayScore", fridayScore);

        } catch (JsonException e) {
            Logger.error(tag2, "toJson:" + CommonUtils.formatStackTrace(e));
        }
        Logger.debug(tag2, "Detial is EST 2019GH toJson:" + jsonObject.toString());
        return jsonObject.toString();
    }

    // Rebuilds a VideoContent from this poster's JSON, then parses each relatedList string as its
    // own ApiResponse to make the related VideoPoster entries. Returns null if any parse throws
    // JsonException or a NullPointerException occurs, so callers must check for null.
    public VideoContent toVideoContent() {

        try {
            ApiResponse jsonObject = new ApiResponse(this.toJson());
            Logger.debug(tag2, "2019GH toVideoContent toJson jsonObject:" + jsonObject.toString());

            VideoContent videoContent = new VideoContent(jsonObject);
            JsonArray array = new JsonArray(relatedList);
            // This local list shadows the field; the loop reads the field through this.relatedList
            // and fills the local list.
            ArrayList<VideoPoster> relatedList = new ArrayList<>();

            for (int i = 0; i < this.relatedList.size(); i++) {
                ApiResponse apiResponse = new ApiResponse(this.relatedList.get(i));
                VideoPoster videoPoster = new VideoPoster(apiResponse);

                relatedList.add(videoPoster);
            }
            videoContent.setRelatedList(relatedList);

            return videoContent;
        } catch (JsonException e) {
            Logger.error(tag2, " toVideoContent:" + CommonUtils.formatStackTrace(e));
        }catch (NullPointerException e) {
            Logger.error(tag2, "20200618 toVideoContent:" + CommonUtils.formatStackTrace(e));
        }

        return null;
    }

    // Creates fresh tag lists; the other fields keep their initializers.
    public Poster() {
        paymentTagList = new ArrayList<>();
        propertyTagList = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes fields in the exact order the Parcel constructor reads them; any change here must be
    // mirrored there.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contentId);
        dest.writeInt(contentType);
        dest.writeString(chineseName);
        dest.writeString(effectiveDate);
        dest.writeString(introduction);
        dest.writeString(largeImageUrl);
        dest.writeString(themeImageUrl);
        dest.writeString(imageUrl);
        dest.writeString(englishName);
        dest.writeString(duration);
        dest.writeString(year);
        dest.writeString(area);
        dest.writeDouble(fridayScore);
        dest.writeStringList(paymentTagList);
        dest.writeStringList(propertyTagList);
        dest.writeString(newestEpisode);
        dest.writeInt(totalEpisode);
        dest.writeByte((byte) (isEmpty ? 1 : 0));
        dest.writeString(url);
        dest.writeInt(position);
        dest.writeInt(more);
        dest.writeString(updateEpisode);
        dest.writeString(rankTag);
        dest.writeInt(percent);
        dest.writeString(episode);
        dest.writeInt(stopTime);
        dest.writeInt(isShowAd);
        dest.writeInt(streamingType);
        dest.writeInt(streamingId);
        dest.writeInt(rating);
        dest.writeString(episodeName);
        dest.writeInt(sort);
        dest.writeString(program);
        dest.writeInt(statusTag);
        // The int form of eventChannel is what is written; the Parcel constructor turns it back
        // into a boolean.
        int eventChannelFlag = eventChannel ? 1 : 0;
        CommonUtils.booleanToInt(eventChannelFlag != 0);
        dest.writeInt(eventChannelFlag);
        dest.writeInt(isEST);
        dest.writeString(streamingUrl);
        dest.writeString(launcherImageUrl);
        dest.writeString(expireDate);
        dest.writeInt(templateId);
        dest.writeString(notes);
        dest.writeString(comment);
        dest.writeString(smallChannelImageUrl);
        dest.writeString(channelImageUrl);
    }

    // Makes a shallow copy. program, version, programList, relatedList, trailerList, loginMin,
    // notes, comment, rank and group are not copied and keep the defaults of the no-argument
    // constructor.
    public Poster copy() {

        Poster poster = new Poster();

        poster.contentId = this.contentId;
        poster.contentType = this.contentType;

        poster.streamingType = this.streamingType;
        poster.streamingId = this.streamingId;

        poster.chineseName = this.chineseName;
        poster.englishName = this.englishName;
        poster.effectiveDate = this.effectiveDate;
        poster.introduction = this.introduction;

        poster.largeImageUrl = this.largeImageUrl;
        poster.themeImageUrl = this.themeImageUrl;
        poster.templateId = this.templateId;
        poster.imageUrl = this.imageUrl;

        poster.launcherImageUrl = this.launcherImageUrl;

        poster.smallChannelImageUrl = this.smallChannelImageUrl;
        poster.channelImageUrl = this.channelImageUrl;

        poster.duration = this.duration;
        poster.expireDate = this.expireDate;
        poster.year = this.year;
        poster.area = this.area;

        poster.updateEpisode = this.updateEpisode;
        poster.fridayScore = this.fridayScore;

        // The same list objects are assigned, not copies, so adding a tag to one poster's list
        // changes the other poster's list as well.
        poster.paymentTagList = this.paymentTagList;
        poster.propertyTagList = this.propertyTagList;

        poster.newestEpisode = this.newestEpisode;
        poster.totalEpisode = this.totalEpisode;

        poster.isEmpty = this.isEmpty;
        poster.percent = this.percent;
        poster.episode = this.episode;
        poster.stopTime = this.stopTime;

        poster.url = this.url;
        poster.position = this.position;
        poster.rankTag = this.rankTag;
        poster.rating = this.rating;

        poster.isShowAd = this.isShowAd;
        poster.sort = this.sort;

        poster.more = this.more;
        poster.statusTag = this.statusTag;
        poster.isLive = this.isLive;
        poster.eventChannel = this.eventChannel;
        poster.episodeName = this.episodeName;
        poster.isEST = this.isEST;
        poster.streamingUrl = this.streamingUrl;

        return poster;
    }
}
