/*
 * Holds one present offered for points, copied from seven response keys; the name comes from
 * "presentName" and the id from "id".
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service;

import lib.json.ApiResponse;

public class BonusPresent {
    public String presentId = "";//"id"
    public String presentName = "";//"presentName"
    public String requestPoint = "";//"requestPoint"
    public String countRemain = "";//"countRemain"
    public String smallImageUrl = "";//"smallImageUrl"
    public String bigImageUrl = "";//"bigImageUrl"
    /**
     * Unlike most of the other bonus types, tag here is a string that starts as "0" and is filled
     * through r, not n; spareText is not read from the response.
     */
    public String tag = "0";//"tag"
    public String spareText = "";

    public BonusPresent(ApiResponse resp){

        this.presentId = resp.r("id");
        this.presentName = resp.r("presentName");
        this.requestPoint = resp.r("requestPoint");
        this.countRemain = resp.r("countRemain");
        this.tag = resp.r("tag");
        this.smallImageUrl = resp.r("smallImageUrl");
        this.bigImageUrl = resp.r("bigImageUrl");
    }

    public BonusPresent(){

    }
}
