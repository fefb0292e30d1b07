/*
 * Holds one bonus activity built from an API response: the nine string fields and the int tag come
 * from the response keys noted beside each field, and the no-argument constructor keeps the
 * empty-string and zero defaults.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service;

import lib.json.ApiResponse;

public class BonusActivity {
    public String activityId="";// "id"
    public String name="";// '活動名',
    public String eventWord="";// '廣告台詞',
    public String startDate="";// '活動開始',
    public String endDate="";// '活動結束',
    public int tag=0;// '標籤',
    public String tagInfo="";// 'tag文字',
    public String bigImageUrl="";// '活動大圖',
    public String smallImageUrl="";// '活動小圖',
    public String imageUrl="";// '活動圖片'

    /**
     * Reads the response's "id" key into activityId; tag goes through n while every other field
     * goes through r.
     */
    public BonusActivity(ApiResponse resp){
        this.activityId = resp.r("id");
        this.name = resp.r("name");
        this.eventWord = resp.r("eventWord");
        this.startDate = resp.r("startDate");
        this.endDate = resp.r("endDate");
        this.tag = resp.n("tag");
        this.tagInfo = resp.r("tagInfo");
        this.bigImageUrl = resp.r("bigImageUrl");
        this.smallImageUrl = resp.r("smallImageUrl");
        this.imageUrl = resp.r("imageUrl");
    }
 
    public BonusActivity(){

    }
}
