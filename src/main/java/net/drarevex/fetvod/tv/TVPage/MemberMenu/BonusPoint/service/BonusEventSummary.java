package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service;

import lib.json.ApiResponse;

/**
 * Shortest event form: id, name, words, dates, tag, company and small image. Fields start empty,
 * and tag starts at 0.
 */
public class BonusEventSummary {
    public String id = "";//"id"
    public String name = "";//"name":'活動名'
    public String eventWord = "";//"eventWord":'廣告台詞'
    public String startDate = "";//"startDate":'活動開始'
    public String endDate = "";//"endDate":'活動結束'
    public int tag = 0;//"tag":'標籤'
    public String tagInfo = "";//"tagInfo":'tag文字'
    public String companyName = "";//"companyName"
    public String smallImageUrl = "";//"smallImageUrl"

    public BonusEventSummary(ApiResponse resp){

        this.id = resp.r("id");
        this.name = resp.r("name");
        this.eventWord = resp.r("eventWord");
        this.startDate = resp.r("startDate");
        this.endDate = resp.r("endDate");
        this.tag = resp.n("tag");
        this.tagInfo = resp.r("tagInfo");
        this.companyName = resp.r("companyName");
        this.smallImageUrl = resp.r("smallImageUrl");

    }
    public BonusEventSummary(){

    }
}
