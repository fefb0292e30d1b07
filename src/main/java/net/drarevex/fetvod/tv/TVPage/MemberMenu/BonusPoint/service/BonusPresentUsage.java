/*
 * Holds one record of a present that has been used, copying ten fields from the response; id and
 * bonusUseId are read from separate keys, and tag is the only int field.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service;

import lib.json.ApiResponse;

public class BonusPresentUsage {
    public String id= "";//"id"
    public String bonusUseId= "";//"bonusUseId"
    public String name= "";//"name"
    public String presentName= "";//"presentName"
    public String serial= "";//"serial"
    public String startDate= "";//"startDate"
    public String endDate= "";//"endDate"
    public int tag= 0;//"tag"
    public String smallImageUrl= "";//"smallImageUrl"
    public String bigImageUrl= "";//"bigImageUrl"

    /**
     * Not set by either constructor, so it stays empty until a caller assigns it.
     */
    public String spareText = "";

    /**
     * Fills the fields in declaration order, with tag through n and the rest through r.
     */
    public BonusPresentUsage(ApiResponse resp){

        this.id = resp.r("id");
        this.bonusUseId = resp.r("bonusUseId");
        this.name = resp.r("name");
        this.presentName = resp.r("presentName");
        this.serial = resp.r("serial");
        this.startDate = resp.r("startDate");
        this.endDate = resp.r("endDate");
        this.tag = resp.n("tag");
        this.smallImageUrl = resp.r("smallImageUrl");
        this.bigImageUrl = resp.r("bigImageUrl");
    }
    public BonusPresentUsage(){

    }

}
