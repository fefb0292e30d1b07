/*
 * Holds the detail record of one video title, built either from a JSON API response or from an
 * Android Parcel, and converts it back into other shapes. The ApiResponse constructor reads scalar
 * fields by key, fills each list through parse helpers, derives isRatedR and isAdultCategory, and
 * reads the two multi-view streaming arrays. writeToParcel and the Parcel constructor must move
 * the same fields in the same order. toMediaInfo, toPoster, fillPoster and toJsonWithTag copy the
 * stored fields into a player MediaInfo, a Poster or a JSON string, and toString builds a labelled
 * debug dump.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.Object.BasePoster;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaInfo;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Implements Parcelable so an instance can be flattened with writeToParcel and rebuilt through
 * CREATOR. Every list field except mutileViews stays null until a constructor or setter supplies
 * it.
 */
public class VideoContent extends BasePoster implements Parcelable{
    public static final String TAG = "VideoContent" ;
    public String emptyTitle = "" ;
    /**
     * Full text of the response that the JSON constructor read. It is only carried through parcels
     * and is never parsed again in this class.
     */
    private String rawJson ;
    private int contentId ;
    /**
     * Starts as TYPE_ONE. The JSON constructor overwrites it with the response's contentType, and
     * toMediaInfo treats the literal 1 specially.
     */
    private int contentType = TYPE_ONE ;
    private int rating ;
    private String chineseName ;
    private String englishName ;
    private String introduction ;
    private String year ;
    private String duration ;
	private double fridayScore ;
	private int scoreCount ;
	private String imageUrl ;
	private String stillImageUrl ;
	private ArrayList<String> propertyTagList ;
	private String broadcastTime ;
	private int want ;
	private String area ;
	/**
	 * Holds -1 until a setter, the response or a parcel supplies a real id.
	 */
	private int streamingId = -1 ;
	private int streamingType ;
	private ArrayList<String> paymentTagList ;
	private boolean isEmpty ;
	private String effectiveDateTime ;
	private boolean enableChromecast ;
	private boolean canBook ;
	private boolean isBook ;
	private String twOnlineTime = "" ;
	private String twBoxOffice ;
	private String globalBoxOffice ;
	private ArrayList<MovieCategory> categoryList ;
	private ArrayList<ContentTag> contentTagList ;
	private ArrayList<Artist> artistList ;
	private String shortIntroduction ;
	private ArrayList<VideoPoster> relatedList ;
	private ArrayList<VideoPoster> relatedTrailerList ;
	private ArrayList<Award> awardsList ;
	private String srcRecommendId ;
	private String recommendId ;
	private String srcEventPageId ;
	private ArrayList<Episode> episodeList ;
	private String totalEpisode ;
	private String newestEpisode = "" ;
	private int episodeListCount ;
	private String twRatings ;
	private String origRatings ;
	private boolean isRatedR ;
	private boolean isAdultCategory ;
	private ArrayList<FinalPlay> finalPlays ;
	/**
	 * -1 stands for "not given". The JSON constructor keeps that default when the response has no
	 * episodeCount.
	 */
	private int episodeCount = -1 ;
	private String program = "" ;
	public boolean eventChannel = false ;
	public String episodeName ;
	/**
	 * Defaults to true, matching the default the JSON constructor uses when the response lacks the
	 * key.
	 */
	private boolean haveSubTitle = true;
	private boolean isMultiView = false ;
	/**
	 * Set only from the first entry of the response's streamingListScene array. It stays -1
	 * otherwise.
	 */
	private int sceneStreamingId = -1 ;
	/**
	 * Starts as an empty list so that toJsonWithTag can call size() on instances made with the
	 * no-arg constructor. The Parcel constructor replaces it with the list read from the parcel.
	 */
	ArrayList<MutileView> mutileViews = new ArrayList<>() ;
	public int getSceneStreamingId() {
		return sceneStreamingId;
	}

	public String getNewestEpisode() {
		return newestEpisode;
	}

	public String getOrigRatings() {
		return origRatings;
	}

	public ArrayList<String> getPaymentTagList() {
		return paymentTagList;
	}

	public String getProgram() {
		return program;
	}

	public ArrayList<String> getPropertyTagList() {
		return propertyTagList;
	}

	public int getRating() {
		return rating;
	}

	public String getRecommendId() {
		return recommendId;
	}

	/**
	 * Returns the stored list when there is one. Otherwise it returns a fresh empty list that is
	 * not stored, so anything a caller adds to that list is lost.
	 */
	public ArrayList<VideoPoster> getRelatedList() {
		try {
			if(relatedList != null){
                return relatedList ;
            }
			else {
                return new ArrayList<>() ;
            }
		}catch (NullPointerException e){
		}
		return new ArrayList<>() ;
	}

	/**
	 * Logs each trailer's names and program, then returns the stored list itself rather than a
	 * copy. toJsonWithTag reads the list through this method.
	 */
	public ArrayList<VideoPoster> getRelatedTrailerList() {
		for(int i =0 ; i < relatedTrailerList.size(); i++) {
			Logger.debug(TAG,"getRelatedTrailerList VideoPoster:"+relatedTrailerList.get(i).chineseName +"/"+relatedTrailerList.get(i).englishName+"/"+relatedTrailerList.get(i).program );
		}
		return relatedTrailerList;
	}

	public int getScoreCount() {
		return scoreCount;
	}

	public String getShortIntroduction() {
		return shortIntroduction;
	}

	public String getSrcEventPageId() {
		return srcEventPageId;
	}

	public String getSrcRecommendId() {
		return srcRecommendId;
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

	public String getTotalEpisode() {
		return totalEpisode;
	}

	public String getTwBoxOffice() {
		return twBoxOffice;
	}

	public String getTwOnlineTime() {
		return twOnlineTime;
	}

	public String getTwRatings() {
		return twRatings;
	}

	public int getWant() {
		return want;
	}

	public String getYear() {
		return year;
	}

	public boolean isHaveSubTitle() {
		return haveSubTitle;
	}

	public boolean isAdultCategory() {
		return isAdultCategory;
	}

	public boolean isBook() {
		return isBook;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public boolean canBook() {
		return canBook;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public boolean isEmpty() {
		return isEmpty;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	public boolean isEnableChromecast() {
		return enableChromecast;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public boolean isRatedR() {
		return isRatedR;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}


	/**
	 * Same output as toJsonWithTag, but with an empty tag, so its log lines carry no prefix.
	 */
	public String toJson3(){
		return toJsonWithTag("");
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	/**
	 * Builds the player's MediaInfo from the stored fields. The duration text is converted to
	 * minutes, and the ageLimit value is derived from totalEpisode.
	 */
	public MediaInfo toMediaInfo(){

		int ageLimit = 0 ;
		// ageLimit stays 0 unless the type is not 1 and totalEpisode is non-empty. For example,
		// contentType 2 with totalEpisode "24" gives 24, while "abc" fails to parse, is logged and
		// leaves 0.
		try {
			if(contentType != 1 && !TextUtils.isEmpty(totalEpisode)){
				ageLimit = Integer.parseInt(totalEpisode) ;
			}
		}catch (Exception e){
			Logger.error(TAG,""+ CommonUtils.formatStackTrace(e));
		}
		// MediaInfo.parseMinutes turns the stored duration text into an int. The builder then
		// receives that int converted back to a string.
		int minutes = MediaInfo.parseMinutes(duration) ;

		// contentId fills both the group id and the content id, and contentType fills both type
		// slots. Preview is always false here.
		return new MediaInfo.Builder()
				.setTitle(chineseName)
				.setSpecialChannel(eventChannel)
				.setEnglishName(englishName)
				.setContentGroupId(contentId)
				.setContentId(contentId)
				.setContentType(contentType)
				.setContentGroupType(contentType)
				.setAgeLimit(ageLimit)
				.setImageUrl(imageUrl)
				.setStillImageUrl(stillImageUrl)
				.setDuration(String.valueOf(minutes))
				.setPaymentTagList(paymentTagList)
				.setVideoPosters(relatedList)
				.setStreamingId(streamingId)
				.setStreamingType(streamingType)
				.setPreview(false)
				.setSrcRecommendId(srcRecommendId)
				.setRecommendId(recommendId)
				.setEventPageId(srcEventPageId)
				.build() ;
	}



	public String getChineseName() {
		return chineseName;
	}

	/**
	 * Creates a new Poster from this record. The constructor arguments cover the ids, type,
	 * introduction, name and poster image, and the assignments after it fill the remaining display
	 * fields.
	 */
	public Poster toPoster(){

		Poster pt = new Poster(contentId,contentType,introduction,chineseName,streamingId,streamingType,imageUrl) ;
		// The still image serves as both the theme image and the large image.
		pt.themeImageUrl = pt.largeImageUrl = stillImageUrl ;
		pt.chineseName = chineseName;
		pt.englishName = englishName ;
		pt.streamingId = streamingId ;
		pt.effectiveDate = getEffectiveDateTime();
		pt.duration =  duration;
		pt.year =  year ;
		pt.area =  area ;
		pt.expireDate =  expireDate ;
		pt.fridayScore =  fridayScore ;
		pt.newestEpisode = newestEpisode ;
		pt.rating = rating ;

		return pt ;
	}

	public int getContentId() {
		return contentId;
	}

	public void setWant(int want) {
		this.want = want;
	}

	public int getContentType() {
		return contentType;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * Logs every incoming trailer before storing the list as given. The caller keeps a reference
	 * to the same list.
	 */
	public void setRelatedTrailerList(ArrayList<VideoPoster> relatedTrailerList) {
		Logger.debug(TAG,"relatedTrailerList:"+relatedTrailerList);
		for(int i =0 ; i < relatedTrailerList.size(); i++) {
			Logger.debug(TAG,"setRelatedTrailerList VideoPoster:"+relatedTrailerList.get(i).chineseName +"/"+relatedTrailerList.get(i).englishName+"/"+relatedTrailerList.get(i).program );
		}
		this.relatedTrailerList = relatedTrailerList;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public void setRecommendId(String recommendId) {
		this.recommendId = recommendId;
	}

	public void setShortIntroduction(String shortIntroduction) {
		this.shortIntroduction = shortIntroduction;
	}

	public String getEpisodeName() {
		return episodeName;
	}

	public void setSrcRecommendId(String srcRecommendId) {
		this.srcRecommendId = srcRecommendId;
	}

	public void setStillImageUrl(String stillImageUrl) {
		this.stillImageUrl = stillImageUrl;
	}

	public void setTotalEpisode(String totalEpisode) {
		this.totalEpisode = totalEpisode;
	}

	/**
	 * Content type codes stored in contentType. TYPE_ONE is also the field's default.
	 */
	public static final int TYPE_ONE  = 1 ;
	public static final int TYPE_TWO = 2 ;
	public static final int TYPE_THREE = 3 ;
	public static final int TYPE_FOUR = 4 ;


	/**
	 * A rating equal to this value makes the JSON constructor set isRatedR.
	 */
	public static final int RATING_R = 4 ;

	/**
	 * Builds a multi-line debug dump. Categories, artists, related titles and final plays are
	 * expanded entry by entry, and the other lists are printed through their own toString.
	 */
	public String toString(){
		String strCategoryList = "" ;
		// Each category becomes "name[categoryId] ,". For example, two categories give "A[1] ,B[2]
		// ,".
		for(int i = 0 ; i < this.categoryList.size(); i ++){
			MovieCategory mc = categoryList.get(i) ;
			strCategoryList += mc.name+"["+mc.categoryId+"] ,"  ;
		}
		String strArtistList= "" ;
		for(int i = 0 ; i < this.artistList.size() ; i++){
			Artist  artist = artistList.get(i) ;
			strArtistList += artist.getChineseName()+"("+(artist.getArtistType())+")["+(artist.getEnglishName())+"] ,"  ;
		}

		String strRelatedList = "" ;
		for(int i = 0 ; i < this.relatedList.size() ; i++){
			VideoPoster vp = relatedList.get(i) ;
			strRelatedList += vp.chineseName+" ," ;
		}

		String strFinalPlays = "" ;
		// Each last-play record contributes its episode name and stop time in parentheses.
		for(int i = 0 ; i < this.finalPlays.size() ; i++){
			FinalPlay fp= finalPlays.get(i) ;
			strFinalPlays += fp.getEpisodeName()+"("+(fp.getStopTime())+") ," ;
		}

		String rs = 	"VideoConten: \n"+
				" contentId="+ contentId+"\n" +
				" contentType="+ contentType+"\n" +
				" 影片分級 rating="+ rating +"\n" +
				" chineseName=" + chineseName +"\n"+
				" englishName=" + englishName +"\n"+
				" 影片文字簡介 introduction="+introduction+"\n"+
				" 影片年份 year="+ year +"\n"+
				" 影片長度 duration="+ duration +"\n"+
				" friday評分 fridayScore="+fridayScore +"\n"+
				" 評分人數 ScoreCount="+ scoreCount +"\n"+
				" 海報圖片路徑 imageUrl="+imageUrl +"\n"+
				" 劇照圖片路徑 stillImageUrl="+ stillImageUrl  +"\n"+
				" 屬性標籤 propertyTagList="+propertyTagList +"\n"+
				" 跟播時間 broadcastTime="+broadcastTime +"\n"+
				" 即將下架時間 expireDate="+expireDate +"\n" +
				" want="+ want+"\n"+
				" 影片所屬地區 area="+ area +"\n"+
				" 完整影片串流ID streamingId=" + streamingId+"\n"+
				" 完整影片串流類型 streamingType=" + streamingType+"\n"+
				" 影片付費標籤 paymentTagList="+paymentTagList+"\n"+
				" 是否為上架空殼 isEmpty="+ isEmpty +"\n"+
				" 上架時間 effectiveDateTime="+effectiveDateTime +"\n"+
				" enableChromecast="+ enableChromecast+"\n"+
				" 此會員是否有預約 canBook="+ canBook+"\n"+
				" isBook="+ isBook+"\n"+
				" 台灣上線時間 twOnlineTime="+twOnlineTime +"\n"+
				" 全台票房 twBoxOffice="+twBoxOffice +"\n"+
				" 全球票房 globalBoxOffice="+ globalBoxOffice +"\n"+
				" 影片類別列表 categoryList="+  strCategoryList+"\n"+
				" 影片標籤列表 contentTagList="+contentTagList +"\n"+
				" 影片相關人名 artistList="+ strArtistList+"\n"+
				" 短版小編影評 shotIndrotuction="+shortIntroduction +"\n"+
				" 相關推薦片單 relatedList="+strRelatedList+"\n"+
				" 得獎資訊 awardsList="+awardsList +"\n"+
				" srcRecommendId="+ srcRecommendId+"\n"+
				" recommendId="+ recommendId+"\n"+


				", episodeName:"+this.episodeName+"\n"+


				" 版位資訊 srcEventPageId="+ srcEventPageId+"\n"+
				" 總集數 episodeList="+ episodeList +"\n"+
				" totalEpisode="+ totalEpisode+"\n"+
				" 更新至第幾集 newestEpisode="+ newestEpisode +"\n"+
				" episodeListCount="+ episodeListCount+"\n"+
				" 台灣收視率 twRatings="+ twRatings+"\n"+
				" 原產地收視率 origRations="+ origRatings +"\n"+
				" 是否有外掛字幕 haveSubTitle="+ haveSubTitle +"\n"+
				" 是否為情慾片、十八禁 isRatedR="+ isRatedR+"\n"+
				", isAdultCategory="+isAdultCategory  +"\n"+
				", Live program="+program +"\n"+
				", 特殊頻道 eventChannel="+ eventChannel  +"\n"+
				" 最後一次播放紀錄 finalPlaysList="+ strFinalPlays+"\n" +
		        " 是否是多視角 isMultiView="+ isMultiView ;

		return rs ;
	}

	public double getFridayScore() {
		return fridayScore;
	}

	public void setTwOnlineTime(String twOnlineTime) {
		this.twOnlineTime = twOnlineTime;
	}

	public String getImageUrl() {
		return imageUrl;
	}

    public String getDuration() {
        return duration;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
		return 0;
	}


	/**
	 * Writes every field in a fixed order that the Parcel constructor reads back exactly. Adding,
	 * removing or reordering a write here without the matching read change shifts every later
	 * field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// rawJson goes first because the Parcel constructor reads it first.
		dest.writeString(rawJson);
		dest.writeInt(contentId);
		dest.writeInt(contentType);
		dest.writeInt(rating);
		dest.writeString(chineseName);
		dest.writeString(englishName);
		dest.writeString(introduction);
		dest.writeString(year);
		dest.writeString(duration);
		dest.writeDouble(fridayScore);
		dest.writeInt(scoreCount);
		dest.writeString(imageUrl);
		dest.writeString(stillImageUrl);
		// writeStringList records a null list as a marker, so createStringArrayList gives back
		// null rather than an empty list.
		dest.writeStringList(propertyTagList);
		dest.writeString(broadcastTime);
		dest.writeInt(want);
		dest.writeString(area);
		dest.writeInt(streamingId);
		dest.writeInt(streamingType);
		dest.writeStringList(paymentTagList);
		// Booleans travel as single bytes, 1 for true and 0 for false, and are read back as byte
		// != 0.
		dest.writeByte((byte) (isEmpty ? 1 : 0));
		dest.writeString(effectiveDateTime);
		dest.writeByte((byte) (enableChromecast ? 1 : 0));
		dest.writeByte((byte) (canBook ? 1 : 0));
		dest.writeByte((byte) (isBook ? 1 : 0));
		dest.writeString(twOnlineTime);
		dest.writeString(twBoxOffice);
		dest.writeString(globalBoxOffice);
		// Each typed list relies on the element class's CREATOR on the read side, for example
		// MovieCategory.CREATOR for this one.
		dest.writeTypedList(categoryList);
		dest.writeTypedList(contentTagList);
		dest.writeTypedList(artistList);
		dest.writeString(shortIntroduction);
		dest.writeTypedList(relatedList);
		dest.writeTypedList(awardsList);
		dest.writeString(srcRecommendId);
		dest.writeString(recommendId);
		dest.writeString(srcEventPageId);
		dest.writeTypedList(episodeList);
		dest.writeString(totalEpisode);
		dest.writeString(newestEpisode);
		dest.writeInt(episodeListCount);
		dest.writeString(twRatings);
		dest.writeString(origRatings);
		dest.writeByte((byte) (isRatedR ? 1 : 0));
		dest.writeByte((byte) (isAdultCategory ? 1 : 0));
		dest.writeTypedList(finalPlays);
		// Must follow finalPlays to match the read order in VideoContent(Parcel)
		dest.writeTypedList(relatedTrailerList);
		dest.writeInt(episodeCount);
		dest.writeString(episodeName);
		dest.writeString(program);
		dest.writeByte((byte) (haveSubTitle ? 1 : 0));
		dest.writeByte((byte) (isMultiView ? 1 : 0));
		dest.writeInt(sceneStreamingId);
		dest.writeTypedList(mutileViews);
		// expireDate is written last, matching its read position at the end of the Parcel
		// constructor.
		dest.writeString(expireDate) ;


	}


    public String getIntroduction() {
        return introduction;
    }

	public boolean isMultiView() {
		return isMultiView;
	}

	/**
	 * Returns the live list, so changes a caller makes show up in later parcels and JSON output.
	 */
	public ArrayList<MutileView> getMutileViews() {
		return mutileViews;
	}

	public void setFridayScore(double fridayScore) {
		this.fridayScore = fridayScore;
	}

	public void setBroadcastTime(String broadcastTime) {
		this.broadcastTime = broadcastTime;
	}

	public void setBook(boolean book) {
		isBook = book;
	}

	public void setCanBook(boolean canBook) {
		this.canBook = canBook;
	}

	public String getBroadcastTime() {
		return broadcastTime;
	}


	public void setContentTagList(ArrayList<ContentTag> contentTagList) {
		this.contentTagList = contentTagList;
	}

	public void setEmpty(boolean empty) {
		isEmpty = empty;
	}

	public void setScoreCount(int scoreCount) {
		this.scoreCount = scoreCount;
	}

	public void setStreamingId(int streamingId) {
		this.streamingId = streamingId;
	}

	public void setStreamingType(int streamingType) {
		this.streamingType = streamingType;
	}

	public void setPaymentTagList(ArrayList<String> paymentTagList) {
		this.paymentTagList = paymentTagList;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setOrigRatings(String origRatings) {
		this.origRatings = origRatings;
	}

	public int getEpisodeCount() {
		return episodeCount;
	}

	public ArrayList<Episode> getEpisodeList() {
		return episodeList;
	}

	public int getEpisodeListCount() {
		return episodeListCount;
	}

	public void setSrcEventPageId(String srcEventPageId) {
		this.srcEventPageId = srcEventPageId;
	}

	public boolean isEventChannel() {
		return eventChannel;
	}

	/**
	 * Reads this class's public expireDate field, which the JSON constructor fills with "" when
	 * the response has no value.
	 */
	public String getExpireDate(){
		return this.expireDate ;
	}

	public ArrayList<FinalPlay> getFinalPlays() {
		return finalPlays;
	}

	public void setTwBoxOffice(String twBoxOffice) {
		this.twBoxOffice = twBoxOffice;
	}

	public String getGlobalBoxOffice() {
		return globalBoxOffice;
	}

	public void setTwRatings(String twRatings) {
		this.twRatings = twRatings;
	}

	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * Serialises the record to a JSON string. The tag only prefixes log lines. Nested lists are
	 * turned into JsonArrays first, then every field is put into one ApiResponse whose toString is
	 * returned.
	 */
	public String toJsonWithTag(String tag){

		// Each related title's own toJson string is parsed back into an ApiResponse so it can sit
		// in a JsonArray.
		ArrayList<ApiResponse> arrayRelated = new  ArrayList<>();
		for(int i = 0 ; i < this.relatedList.size() ; i++){
			arrayRelated .add(new ApiResponse(relatedList.get(i).toJson()));
		}
		Logger.debug(TAG,"toJson() relatedList.size():"+relatedList.size());
		JsonArray relatedListArray = new JsonArray(arrayRelated);

		ArrayList<ApiResponse> arrayEpisode = new  ArrayList<>();
		for(int i = 0 ; i < this.episodeList.size() ; i++){
			arrayEpisode .add(new ApiResponse(episodeList.get(i).toJson()));
		}

		ArrayList<ApiResponse> arrayRelatedTrailer = new  ArrayList<>();
		// Reassigns the field through the getter, which also logs every trailer entry.
		this.relatedTrailerList = getRelatedTrailerList() ;
		Logger.debug(TAG,"toJson() relatedTrailerList.size():"+relatedTrailerList.size());
		for(int i = 0 ; i < this.relatedTrailerList.size() ; i++){
			arrayRelatedTrailer .add(new ApiResponse(relatedTrailerList.get(i).toJson()));
		}
		JsonArray relatedListArrayTrailer = new JsonArray(arrayRelatedTrailer);
		Logger.error(TAG,"toJson relatedTrailerListArray:"+relatedListArrayTrailer.toString());
		
		JsonArray episodeListArray = new JsonArray(arrayEpisode);
		Logger.debug(TAG,tag+" toJson episodeNum episodeListArray:"+episodeListArray.toString());

		JsonArray streamingListPerson = new JsonArray() ;
		JsonArray streamingListScene = new JsonArray() ;

		try{

			// The scene list always holds exactly one object carrying sceneStreamingId, even when
			// that is still -1. For example, -1 yields a single entry with streamingId -1.
			ApiResponse  scene = new ApiResponse() ;

			try {
				scene.put("streamingId", this.sceneStreamingId);
			}
			catch(JsonException e){
				Logger.error(TAG,""+ CommonUtils.formatStackTrace(e));
			}

			streamingListScene.put(scene) ;

			Logger.debug(TAG,tag+"20200617 多視角 toJson episodeNum streamingListScene:"+streamingListScene.toString());

			Logger.debug(TAG,tag+"20200617 多視角 mutileViewArrayList:"+mutileViews.size());
			// Each MutileView's toString output is parsed as JSON, so that method must produce
			// JSON text. An entry that fails to parse is logged and skipped, and the rest are
			// still added.
			if(mutileViews.size() > 0){

				for(int i = 0 ; i < mutileViews.size();i++) {
					MutileView itemSon = mutileViews.get(i) ;
					try {
						streamingListPerson.put(new ApiResponse(itemSon.toString()));
					} catch (JsonException e) {
						Logger.error(TAG,""+ CommonUtils.formatStackTrace(e));
					}
				}
			}

			Logger.debug(TAG,tag+"20200617 多視角 toJson episodeNum streamingListPerson:"+streamingListPerson.toString());
		}
		catch(Exception e){
			Logger.error(TAG,"20200617 多視角 toJson "+ CommonUtils.formatStackTrace(e));
		}



		// Used only in the log line below. An empty program is shown wrapped in quotes so the log
		// makes the empty value visible.
		String accidentProgram = program;
		if (TextUtils.isEmpty(program)) accidentProgram = "\"" + program + "\"";

		Logger.debug(TAG, tag+" videoContent toJson program:" + accidentProgram);

		// Any JsonException stops the remaining puts. The string returned below then holds only
		// the keys put before the failure.
		ApiResponse  item = new ApiResponse() ;

		try {

			// Key names and spellings here define the output format that readers of this string
			// depend on. Changing one changes what those readers see.
			item.put("contentId", contentId);
			item.put("contentType", contentType);
			item.put("streamingId", streamingId);
			item.put("streamingType", streamingType);
			item.put("rating", rating);
			item.putValue("chineseName", chineseName );
			item.putValue("englishName",  englishName );
			item.putValue("relatedList",  relatedListArray );
			item.putValue("trailerList",  relatedListArrayTrailer );
			item.putValue("episodeList",  episodeListArray );
			item.putValue("introduction",  introduction );
			item.putValue("year",  year );
			item.putValue("expireDate",  expireDate );
			item.putValue("duration",  duration );
			item.put("fridayScore", fridayScore);
			item.put("ScoreCount", scoreCount);
			item.putValue("imageUrl",  imageUrl );
			item.putValue("stillImageUrl",  stillImageUrl );
			item.putValue("propertyTagList",  propertyTagList);
			item.putValue("broadcastTime",  broadcastTime );
			item.put("want", want);
			item.putValue("area",  area );
			item.putValue("paymentTagList",  paymentTagList );
			item.put("isEmpty", isEmpty);
			item.putValue("newestEpisode",  newestEpisode );

			item.putValue("totalEpisode",  totalEpisode );

			// isEmpty is put a second time with the same value, as are totalEpisode and
			// newestEpisode further down.
			item.put("isEmpty", isEmpty);

			item.putValue("effectiveDateTime",  effectiveDateTime );
			item.put("enableChromecast", enableChromecast);
			item.put("canBook", canBook);
			item.put("isBook", isBook);
			item.putValue("twOnlineTime",  twOnlineTime );
			item.putValue("twBoxOffice",  twBoxOffice );
			item.putValue("globalBoxOffice",  globalBoxOffice );
			item.putValue("contentTagList",  contentTagList );
			item.putValue("shotIndrotuction",  shortIntroduction );
			item.putValue("awardsList",  awardsList );
			item.putValue("srcRecommendId",  srcRecommendId );
			item.putValue("recommendId",  recommendId );
			item.putValue("srcEventPageId",  srcEventPageId );
			item.putValue("totalEpisode",  totalEpisode );
			item.putValue("newestEpisode",  newestEpisode );
			item.put("episodeListCount", episodeListCount);
			item.putValue("twRatings",  twRatings );
			item.putValue("origRations",  origRatings );
			item.put("isRatedR", isRatedR);
			item.put("isAdultCategory", isAdultCategory);

			item.put("episodeCount", episodeCount);

			item.putValue("episodeName", episodeName);
			item.putValue("program", program);
			item.put("eventChannel", eventChannel);
			item.put("haveSubTitle", haveSubTitle);
			item.put("isMultiView", isMultiView);
			// Both multi-view arrays are written even when empty, so the keys are always present.
			item.putValue("streamingListScene", streamingListScene);
			item.putValue("streamingListPerson", streamingListPerson);

		}
		catch(JsonException e){
			Logger.error(TAG,""+ CommonUtils.formatStackTrace(e));
		}

		// The result is built from the item even if the put block above ended early.
		String resultJson = item.toString();
		Logger.debug(TAG, tag+"videoContent toJson:" + resultJson);
		return resultJson ;
	}


	public void setArea(String area) {
		this.area = area;
	}

	public String getArea() {
		return area;
	}

	public ArrayList<Artist> getArtistList() {
		return artistList;
	}

	public void setCategoryList(ArrayList<MovieCategory> categoryList) {
		this.categoryList = categoryList;
	}

	public void setEnableChromecast(boolean enableChromecast) {
		this.enableChromecast = enableChromecast;
	}


	public void setEpisodeName(String episodeName) {
		this.episodeName = episodeName;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public void setGlobalBoxOffice(String globalBoxOffice) {
		this.globalBoxOffice = globalBoxOffice;
	}

	public void setPropertyTagList(ArrayList<String> propertyTagList) {
		this.propertyTagList = propertyTagList;
	}

	/**
	 * Logs each incoming related title's Chinese name, then stores the caller's list itself.
	 */
	public void setRelatedList(ArrayList<VideoPoster> relatedList) {

		Logger.debug(TAG,"setRelatedList:"+relatedList);
		for(int i =0 ; i < relatedList.size(); i++) {
			Logger.debug(TAG,"setRelatedList VideoPoster:"+relatedList.get(i).chineseName);
		}

		this.relatedList = relatedList;
	}

	/**
	 * Copies display fields into an existing Poster and returns that same Poster. Unlike toPoster,
	 * it leaves the poster's streamingId, streamingType and imageUrl as they were.
	 */
	public Poster fillPoster(Poster p){
		p.contentType = contentType;
		p.contentId = contentId;
		p.introduction = introduction;
		// As in toPoster, the still image fills both the theme and large image slots.
		p.themeImageUrl = p.largeImageUrl = stillImageUrl;
		p.chineseName = chineseName;
		p.englishName = englishName;
		p.effectiveDate = getEffectiveDateTime();
		p.duration = duration;
		p.expireDate = expireDate;
		p.year = year;
		p.area = area;
		p.fridayScore = fridayScore;
		p.newestEpisode = newestEpisode ;
		p.rating= rating ;
		return p;
	}

	public void setAwardsList(ArrayList<Award> awardsList) {
		this.awardsList = awardsList;
	}

	public void setArtistList(ArrayList<Artist> artistList) {
		this.artistList = artistList;
	}

	public ArrayList<Award> getAwardsList() {
		return awardsList;
	}

	public ArrayList<MovieCategory> getCategoryList() {
		return categoryList;
	}

	public ArrayList<ContentTag> getContentTagList() {
		return contentTagList;
	}

	public void setFinalPlays(ArrayList<FinalPlay> finalPlays) {
		this.finalPlays = finalPlays;
	}

	public void setMultiView(boolean multiView) {
		isMultiView = multiView;
	}

	public void setHaveSubTitle(boolean haveSubTitle) {
		this.haveSubTitle = haveSubTitle;
	}

	public void setAdultCategory(boolean adultCategory) {
		isAdultCategory = adultCategory;
	}

	public void setEpisodeCount(int episodeCount) {
		this.episodeCount = episodeCount;
	}

	public void setEpisodeListCount(int episodeListCount) {
		this.episodeListCount = episodeListCount;
	}

	public void setEffectiveDateTime(String effectiveDateTime) {
		this.effectiveDateTime = effectiveDateTime;
	}

	public void setEpisodeList(ArrayList<Episode> episodeList) {
		this.episodeList = episodeList;
	}

	public void setEventChannel(boolean eventChannel) {
		this.eventChannel = eventChannel;
	}

	public void setMutileViews(ArrayList<MutileView> mutileViews) {
		this.mutileViews = mutileViews;
	}

	public void setRatedR(boolean ratedR) {
		isRatedR = ratedR;
	}

	public void setNewestEpisode(String newestEpisode) {
		this.newestEpisode = newestEpisode;
	}

	public String getEffectiveDateTime() {
		return effectiveDateTime;
	}

	/**
	 * Public, and starts as "". Both constructors overwrite it, the JSON constructor falling back
	 * to "" when the key is absent.
	 */
	public String expireDate = "" ;


	/**
	 * Leaves every field at its declared default, so callers must set the lists before using
	 * toString or toJsonWithTag.
	 */
	public VideoContent() {
	}


	/**
	 * Parses one title's JSON object. Scalars are read by key with defaults, lists are rebuilt by
	 * parse helpers, and two flags are derived from the parsed values.
	 */
	public VideoContent(ApiResponse videoContent) {
	   // On null input the object keeps its field defaults and its lists stay null.
	   if(videoContent == null){
		   Logger.error(TAG, "toJson jsonObject == null");
		   return;
	   }

	   rawJson = videoContent.toString() ;
		this.contentId = videoContent.optInt("contentId");
		this.contentType = videoContent.optInt("contentType");
		this.rating = videoContent.optInt("rating",-1);
		chineseName = videoContent.optString("chineseName");
		englishName = videoContent.optString("englishName");
		this.introduction = videoContent.optString("introduction");
		// Escapes each double quote with a backslash. For example, the text say "hi" becomes say
		// \"hi\". Duration gets the same treatment below.
		introduction = introduction.replace("\"","\\\"") ;
		this.year = videoContent.optString("year");
		this.duration = videoContent.optString("duration");
		this.duration = duration.replace("\"","\\\"") ;
		this.fridayScore = videoContent.optDouble("fridayScore");
		this.scoreCount= videoContent.optInt("scoreCount");
		this.imageUrl= videoContent.optString("imageUrl");
		this.stillImageUrl= videoContent.optString("stillImageUrl");
		this.broadcastTime = videoContent.optString("broadcastTime");
		this.want = videoContent.optInt("want");
		this.area = videoContent.optString("area");
		this.streamingId = videoContent.optInt("streamingId");
		this.streamingType = videoContent.optInt("streamingType");
		this.isEmpty = videoContent.optBoolean("isEmpty");
		this.effectiveDateTime = videoContent.optString("effectiveDateTime");
		this.enableChromecast = videoContent.optBoolean("enableChromecast");
		this.canBook = videoContent.optBoolean("canBook");
		this.isBook = videoContent.optBoolean("isBook");
		this.twOnlineTime = videoContent.optString("twOnlineTime");
		this.twBoxOffice = videoContent.optString("twBoxOffice");
		this.globalBoxOffice = videoContent.optString("globalBoxOffice");
		this.shortIntroduction = videoContent.optString("shortIntroduction");
		this.srcRecommendId = videoContent.optString("srcRecommendId");
		this.recommendId = videoContent.optString("recommendId");
		this.srcEventPageId = videoContent.optString("srcEventPageId");
	    this.totalEpisode= videoContent.optString("totalEpisode");
		this.newestEpisode= videoContent.optString("newestEpisode");
		this.episodeListCount = videoContent.optInt("episodeListCount");
		this.twRatings = videoContent.optString("twRatings");
		this.origRatings = videoContent.optString("origRatings");

		// Each list is created empty here and then filled by its helper, so after this constructor
		// none of them is null.
		propertyTagList = new ArrayList<>() ;
		parsePropertyTags(propertyTagList,videoContent);

		paymentTagList = new ArrayList<>() ;
		parsePaymentTags(paymentTagList,videoContent);

		categoryList  = new ArrayList<>() ;
		parseCategories(categoryList,videoContent);

		contentTagList  = new ArrayList<>() ;
		parseContentTags(contentTagList,videoContent);

		artistList  = new ArrayList<>() ;
		parseArtists(artistList,videoContent);

		relatedList  = new ArrayList<>() ;
		parseRelated(relatedList,videoContent);

		relatedTrailerList  = new ArrayList<>() ;
		parseTrailerRelated(relatedTrailerList,videoContent);

		awardsList  = new ArrayList<>() ;
		parseAwards(awardsList,videoContent);

		episodeList  = new ArrayList<>() ;
		parseEpisodes(episodeList,videoContent);

		finalPlays = new ArrayList<>() ;
		// The helper's return value replaces the list created on the line above.
		finalPlays=	parseFinalPlays(finalPlays,videoContent) ;

	    // Derived rather than read from the response. For example, rating 4 gives true, while a
	    // missing rating defaults to -1 and gives false.
	    isRatedR = this.rating == RATING_R ;
		// Derived from the parsed category list, so it must run after parseCategories.
		isAdultCategory = hasCategory36(categoryList) ;

		episodeCount = videoContent.optInt("episodeCount",-1);

	   episodeName =   videoContent.optString("episodeName","");

	   program = videoContent.optString("program") ;
		Logger.debug(TAG,"program:"+program);

		eventChannel = videoContent.optBoolean("eventChannel",false);
		Logger.debug(TAG,"2019GH eventChannel:"+eventChannel);

		// The response key is spelled with a lowercase s, and a missing key means subtitles are
		// assumed present.
		haveSubTitle = videoContent.optBoolean("haveSubtitle",true);
		Logger.debug(TAG,"2019GH haveSubTitle:"+haveSubTitle);

		isMultiView= videoContent.optBoolean("isMultiView",false);
		Logger.debug(TAG,"2019GH isMultiView:"+isMultiView);

		// These two arrays feed sceneStreamingId and mutileViews, which toJsonWithTag writes back
		// under the same key names.
		JsonArray streamingListScene = videoContent.optJsonArray("streamingListScene");
		JsonArray streamingListPerson= videoContent.optJsonArray("streamingListPerson");

		try {

			// Only the first scene entry's streamingId is kept.
			if(streamingListScene != null && streamingListScene.length() > 0){
				sceneStreamingId = streamingListScene.optJsonObject(0).optInt("streamingId") ;
			}

			// If the response has no person array, length() throws a NullPointerException that is
			// caught, and mutileViews stays empty. A failure partway through keeps the entries
			// added before it.
			int len = streamingListPerson.length() ;
			if(len > 0){
				for(int i = 0 ;i < len ; i++) {
					int streamingId = streamingListPerson.optJsonObject(i).optInt("streamingId");
					String imageUrl = streamingListPerson.optJsonObject(i).optString("imageUrl");
					MutileView mutileView = new MutileView(streamingId, imageUrl);
					mutileViews.add(mutileView);
				}
			}
		}
		catch (JsonException e) {
		}
		catch(NullPointerException ne){
		}
		Logger.debug(TAG,"20200617 多視角 mutileViewArrayList "+mutileViews.size()+":"+mutileViews.toString());
		// Read last, with "" as the fallback, so expireDate is never null after this constructor.
		expireDate = videoContent.optString("expireDate","");
	}


	/**
	 * Reads fields in exactly the order writeToParcel wrote them, starting with rawJson and ending
	 * with expireDate.
	 */
	protected VideoContent(Parcel in) {
		rawJson = in.readString() ;
		contentId = in.readInt();
		contentType = in.readInt();
		rating = in.readInt();
		chineseName = in.readString();
		englishName = in.readString();
		introduction = in.readString();
		year = in.readString();
		duration = in.readString();
		fridayScore = in.readDouble();
		scoreCount = in.readInt();
		imageUrl = in.readString();
		stillImageUrl = in.readString();
		propertyTagList = in.createStringArrayList();
		broadcastTime = in.readString();
		want = in.readInt();
		area = in.readString();
		streamingId = in.readInt();
		streamingType = in.readInt();
		paymentTagList = in.createStringArrayList();
		isEmpty =  in.readByte() != 0;
		effectiveDateTime = in.readString();
		enableChromecast = in.readByte() != 0;
		canBook = in.readByte() != 0;
		isBook = in.readByte() != 0;
		twOnlineTime = in.readString();
		twBoxOffice = in.readString();
		globalBoxOffice = in.readString();
		// Each typed list is rebuilt with its element class's CREATOR and comes back null if a
		// null list was written.
		categoryList = in.createTypedArrayList(MovieCategory.CREATOR);
		contentTagList = in.createTypedArrayList(ContentTag.CREATOR);
		artistList = in.createTypedArrayList(Artist.CREATOR);
		shortIntroduction = in.readString();
		relatedList = in.createTypedArrayList(VideoPoster.CREATOR);
		awardsList = in.createTypedArrayList(Award.CREATOR);
		srcRecommendId = in.readString();
		recommendId = in.readString();
		srcEventPageId = in.readString();
		episodeList = in.createTypedArrayList(Episode.CREATOR);
		totalEpisode= in.readString();
		newestEpisode= in.readString();
		episodeListCount = in.readInt();
		twRatings = in.readString();
		origRatings = in.readString();
	    isRatedR = in.readByte() != 0;
		isAdultCategory = in.readByte() != 0;
		finalPlays = in.createTypedArrayList(FinalPlay.CREATOR);
		relatedTrailerList = in.createTypedArrayList(VideoPoster.CREATOR);
		episodeCount = in.readInt();
		episodeName = in.readString();
		program = in.readString();
		haveSubTitle = in.readByte() != 0;
		isMultiView = in.readByte() != 0;
		sceneStreamingId = in.readInt();
		// Replaces the initial empty list with the one read from the parcel.
		mutileViews = in.createTypedArrayList(MutileView.CREATOR);
		expireDate =	in.readString() ;

	}



	/**
	 * Android looks up this static CREATOR field to rebuild instances from a parcel, and it
	 * delegates to the Parcel constructor.
	 */
	public static final Creator<VideoContent> CREATOR = new Creator<VideoContent>() {
		@Override
		public VideoContent createFromParcel(Parcel in) {
			return new VideoContent(in);
		}

		@Override
		public VideoContent[] newArray(int size) {
			// Returns an array of nulls with the requested length, as the framework expects.
			return new VideoContent[size];
		}
	};
}
