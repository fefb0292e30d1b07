/*
 * Holds one redemption record whose seven string fields are each copied from the response key of
 * the same name; the amount and point values stay strings.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service;

import lib.json.ApiResponse;

public class BonusRedeemRecord {
    public String serial = "";
    public String name = "";
    public String amount = "";
    public String usedPoint = "";
    public String memberPoint = "";
    public String smallImageUrl = "";
    public String bigImageUrl = "";


    public BonusRedeemRecord(ApiResponse resp){
        serial = resp.r("serial");
        name = resp.r("name");
        amount = resp.r("amount");
        usedPoint = resp.r("usedPoint");
        memberPoint = resp.r("memberPoint");
        smallImageUrl = resp.r("smallImageUrl");
        bigImageUrl = resp.r("bigImageUrl");
    }
    /**
     * Keeps every field as an empty string.
     */
    public BonusRedeemRecord(){

    }
}
