/*
 * Describes one track: whether it is the main track, its Chinese and English names, and an id.
 * Values are either defaults (id -1, empty names) or come from an ApiResponse item plus an id
 * passed in.
 */
package net.drarevex.fetvod.tv.TVPlay.menu;

import lib.json.ApiResponse;

public class TrackInfo {

    boolean mainTrack = false;
    String chineseName = "";
    String englishName = "";
    int id = -1;

    public TrackInfo(){

    }

    /**
     * The id is not read from the item; the caller supplies it.
     */
    public TrackInfo(ApiResponse item,int id){
        mainTrack = item.l("mainTrack");
        chineseName = item.r("chineseName");
        englishName = item.r("englishName");
        this.id = id;
    }

    public void setMainTrack(boolean mainTrack) {
        this.mainTrack = mainTrack;
    }

    public String getEnglishName() {
        return englishName;
    }

    public int getId() {
        return id;
    }

    public boolean isMainTrack() {
        return mainTrack;
    }

    /**
     * Builds a single line for logging with all four fields.
     */
    public String toString(){
        String info = "mainTrack:"+mainTrack+",chineseName:"+chineseName+",englishName:"+englishName+".Id:"+id;
        return info;
    }

    public String getChineseName() {
        return chineseName;
    }
}
