/*
 * Holds one bonus event from an API response; the "id" and "name" keys fill eventId and eventName,
 * and the other four fields share their key names.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service;

import lib.json.ApiResponse;

public class BonusEvent {
    public String eventId="";//"id"
    public String eventName="";//'活動名'
    public String startDate="";//'活動起始日'
    public String endDate="";//'活動結束日'
    public String bigImageUrl="";//'活動大圖'
    public String smallImageUrl="";//'活動小圖'

    public BonusEvent(ApiResponse resp){

        this.eventId = resp.r("id");
        this.eventName = resp.r("name");
        this.startDate = resp.r("startDate");
        this.endDate = resp.r("endDate");
        this.bigImageUrl = resp.r("bigImageUrl");
        this.smallImageUrl = resp.r("smallImageUrl");
    }

    /**
     * Leaves all six fields as empty strings.
     */
    public BonusEvent(){

    }

}
