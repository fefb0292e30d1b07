package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service;

import i.c.j_2;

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


    public BonusRedeemRecord(j_2 resp){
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
