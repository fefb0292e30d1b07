/*
 * Holds one play-history record filled from an API response object: ids, display names, image and
 * episode text, progress numbers and two tag lists. It also carries an in-memory selection flag
 * that a list UI can toggle through the Selectable interface; that flag is never read from the
 * response.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import java.util.ArrayList;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Object.BasePoster;

public class PlayHistory extends BasePoster implements Selectable {
    /**
     * The -1 and empty-string starting values are replaced by the constructor, which assigns each
     * of these fields except selected from the response.
     */
    public int   playId  =  -1;
    public int   contentId  = -1;
    public int   contentType   = -1;
    public int  streamingId   = -1;
    public int   streamingType  = -1;
    public String   playDateTime  = "";
    public String  name   = "";
    public String  englishName = "";
    public String  chineseName = "";
    public String  imageUrl   = "";
    public String  duration = "";
    public String  episode   = "";
    public String  totalEpisode  = "";
    public String  size  = "";
    public int  statusTag = -1;
    public int percent =-1;
    public  int  stopTime=-1;
    /**
     * Starts false for every new record and changes only through setSelected.
     */
    public boolean selected =false;

    public ArrayList<String> paymentTags;
    public ArrayList<String> propertyTags;

    public PlayHistory(ApiResponse apiResponse){
        this.playId =  apiResponse.optInt("playId");
        this.contentId   = apiResponse.optInt("contentId");
        this.contentType    = apiResponse.optInt("contentType");
        this.streamingId   = apiResponse.optInt("streamingId");
        this.streamingType    = apiResponse.optInt("streamingType");
        this.playDateTime   = apiResponse.optString("playDateTime");
        this.name    = apiResponse.optString("name");
        this.englishName  = apiResponse.optString("englishName");
        this.chineseName  = apiResponse.optString("chineseName");
        this.imageUrl    = apiResponse.optString("imageUrl");
        this.duration  = apiResponse.optString("duration");
        this.episode    = apiResponse.optString("episode");
        this.totalEpisode   = apiResponse.optString("totalEpisode");
        this.size   = apiResponse.optString("size");
        this.percent=apiResponse.optInt("percent");
        this.stopTime=apiResponse.optInt("stopTime");
        this.statusTag=apiResponse.optInt("statusTag");
        // Both lists are created empty before the inherited parse helpers receive them, so the
        // helpers add into new lists rather than into null ones.
        this.paymentTags = new ArrayList<>();
        this.propertyTags = new ArrayList<>();
        parsePaymentTags(paymentTags,apiResponse);
        parsePropertyTags(propertyTags,apiResponse);

    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected =selected;
    }
}
