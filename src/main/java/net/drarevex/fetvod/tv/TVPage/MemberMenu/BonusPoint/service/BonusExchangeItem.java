/*
 * Holds one item that can be exchanged for points; the response constructor copies thirteen string
 * fields, keeping point and count values as strings rather than numbers, while spareCount and
 * spareText are never set here.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service;

import lib.json.ApiResponse;

public class BonusExchangeItem {
    public String itemId = "";//"id"
    public String name = "";//"name":'品項名',
    public String smallImageUrl = "";//"smallImageUrl":'品項小圖',
    public String bigImageUrl = "";//"bigImageUrl":'品項大圖'
    public String startDate = "";//"startDate":'活動起始日',
    public String endDate = "";//"endDate":'活動結束日',
    public String eventWord = "";//"eventWord":'廣告台詞',
    public String eventCaution = "";//"eventCaution":'注意事項',
    public String requestPoint = "";//"requestPoint":'兌換點數',
    public String countRemain = "";//"countRemain":'剩餘個數',
    public String countMax = "";//"countMax"
    public String presentAreaId = "";//"presentAreaId"
    public String companyName = "";//"companyName"

    /**
     * Not read from the response; they start at 0 and empty and stay so unless a caller assigns
     * them.
     */
    public int spareCount=0;
    public String spareText = "";

    public BonusExchangeItem(ApiResponse resp){

        this.itemId = resp.r("id");
        this.name = resp.r("name");
        this.smallImageUrl = resp.r("smallImageUrl");
        this.bigImageUrl = resp.r("bigImageUrl");
        this.startDate = resp.r("startDate");
        this.endDate = resp.r("endDate");
        this.eventWord = resp.r("eventWord");
        this.eventCaution = resp.r("eventCaution");
        // requestPoint, countRemain and countMax stay strings, so any arithmetic on them needs a
        // parse first.
        this.requestPoint = resp.r("requestPoint");
        this.countRemain = resp.r("countRemain");
        this.countMax = resp.r("countMax");
        this.presentAreaId = resp.r("presentAreaId");
        this.companyName = resp.r("companyName");
    }

    public BonusExchangeItem(){

    }

}
