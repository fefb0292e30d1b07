package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service;

import lib.json.ApiResponse;

/**
 * Redemption record. Every field is a string, including amount and the point values, and each
 * starts empty.
 */
public class BonusRedeemRecord {
    public String serial = "";
    public String name = "";
    public String amount = "";
    public String usedPoint = "";
    public String memberPoint = "";
    public String smallImageUrl = "";
    public String bigImageUrl = "";


    public BonusRedeemRecord(ApiResponse resp){
        resp.r("serial");
        resp.r("name");
        resp.r("amount");
        resp.r("usedPoint");
        resp.r("memberPoint");
        resp.r("smallImageUrl");
        resp.r("bigImageUrl");
    }
    public BonusRedeemRecord(){

    }
}
