/*
 * Holds one entry of a member's point history, read from the response or left at empty strings and
 * tag 0.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service;

import lib.json.ApiResponse;

public class PointHistory {
    public String pointDateTime = "";
    public String name = "";
    public String eventStartDate = "";
    public String eventEndDate = "";
    public String point = "";
    public int tag = 0;

    public PointHistory(ApiResponse resp){
        // The key here is "PointDateTime" with a capital P, unlike every other key read in these
        // types.
        this.pointDateTime = resp.r("PointDateTime");
        this.name = resp.r("name");
        this.eventStartDate = resp.r("eventStartDate");
        this.eventEndDate = resp.r("eventEndDate");
        this.point = resp.r("point");
        this.tag = resp.n("tag");
    }

    public PointHistory(){

    }
}
