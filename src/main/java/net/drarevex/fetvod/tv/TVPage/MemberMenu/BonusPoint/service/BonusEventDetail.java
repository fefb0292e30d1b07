/*
 * Holds the full form of one bonus event: the response constructor copies eleven strings and the
 * int tag, mapping "id" to eventId and "name" to eventName, and the empty constructor keeps empty
 * strings and tag 0.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service;

import lib.json.ApiResponse;

public class BonusEventDetail {
    public String eventId = "";//"id"
    public String eventName= "";//"name":'活動名'
    public String smallImageUrl = "";//"smallImageUrl":'活動小圖'
    public String bigImageUrl = "";//"bigImageUrl":'活動大圖'
    public String startDate = "";//"startDate":'活動開始'
    public String endDate = "";//"endDate":'活動結束'
    public String eventWord = "";//"eventWord":'廣告台詞'
    public String eventCondition = "";//"eventCondition":'參加條件'
    public String eventCaution = "";//"eventCaution":'注意事項'
    public int tag = 0;//"tag":'標籤'
    public String tagInfo = "";//"tagInfo":'tag文字'
    public String companyName = "";//"companyName"

    /**
     * Besides the fields the shorter event forms read, this also reads eventCondition,
     * eventCaution and companyName; tag is the only field filled through n.
     */
    public BonusEventDetail(ApiResponse resp){

        this.eventId = resp.r("id");
        this.eventName = resp.r("name");
        this.smallImageUrl = resp.r("smallImageUrl");
        this.bigImageUrl = resp.r("bigImageUrl");
        this.startDate = resp.r("startDate");
        this.endDate = resp.r("endDate");
        this.eventWord = resp.r("eventWord");
        this.eventCondition = resp.r("eventCondition");
        this.eventCaution = resp.r("eventCaution");
        this.tag = resp.n("tag");
        this.tagInfo = resp.r("tagInfo");
        this.companyName = resp.r("companyName");

    }

    public BonusEventDetail(){

    }

}
