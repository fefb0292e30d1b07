/*
 * Holds one bonus event with its conditions and cautions, copying each field from the response key
 * named in its trailing comment, or keeping the empty-string and zero defaults when built with no
 * arguments.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service;

import lib.json.ApiResponse;

public class BonusEventInfo {
    public String id = "";//"id"
    public String name = "";//"name":'活動名'
    public String smallImage = "";//"smallImage":'活動小圖'
    public String bigImage = "";//"bigImage":'活動大圖'
    public String startDate = "";//"startDate":'活動開始'
    public String endDate = "";//"endDate":'活動結束'
    public String eventWord = "";//"eventWord":'廣告台詞'
    public String eventInfo = "";//"eventInfo":'參加條件'
    public String eventCaution = "";//"eventCaution":'注意事項'
    public int tag = 0;//"tag":'標籤'
    public String tagInfo = "";//"tagInfo":'tag文字'

    /**
     * The image keys here are "smallImage" and "bigImage", without the Url suffix the other event
     * forms read, and the conditions text comes from "eventInfo".
     */
    public BonusEventInfo(ApiResponse resp){
        this.id = resp.r("id");
        this.name = resp.r("name");
        this.smallImage = resp.r("smallImage");
        this.bigImage = resp.r("bigImage");
        this.startDate = resp.r("startDate");
        this.endDate = resp.r("endDate");
        this.eventWord = resp.r("eventWord");
        this.eventInfo = resp.r("eventInfo");
        this.eventCaution = resp.r("eventCaution");
        this.tag = resp.n("tag");
        this.tagInfo = resp.r("tagInfo");
    }
 
    public BonusEventInfo(){

    }
}
