/*
 * Builds one bonus-point record from an ApiResponse. It reads name, the landing fields and
 * contentId directly, and splits each date-time string at character 10 into a date part and the
 * rest.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.model;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.Logger;

public class BonusPointRecord {
    public String name = "";
    public String redeemDate = "";
    public String startDate = "";
    public String endDate = "";
    String tag = BonusPointRecord.class.getName();

    public String startTime = "";
    public String endTime = "";
    public String landing = "";
    public int landingType = -1;
    public int contentId = -1;

    public BonusPointRecord(ApiResponse jsonResponse) {
        name = jsonResponse.r("name");
        try {
            // Only the first ten characters are kept. If the substring call throws, for example
            // because the value has fewer than ten characters, the catch stores the whole string
            // instead.
            redeemDate = jsonResponse.r("redeemDateTime").substring(0, 10);
        } catch (Exception e) {
            redeemDate = jsonResponse.r("redeemDateTime");
        }
        try {
            startDate = jsonResponse.r("startDateTime").substring(0, 10);
        } catch (Exception e) {
            startDate = jsonResponse.r("startDateTime");
        }
        try {
            endDate = jsonResponse.r("endDateTime").substring(0, 10);
        } catch (Exception e) {
            endDate = jsonResponse.r("endDateTime");
        }
        // This keeps everything from index 10 on, so a 19-character value yields its last nine
        // characters, including whatever sits at index 10. On failure it falls back to an empty
        // string.
        try {
            startTime = jsonResponse.r("startDateTime").substring(10);
        } catch (Exception e) {
            startTime = "";
        }
        try {
            endTime = jsonResponse.r("endDateTime").substring(10);
        } catch (Exception e) {
            endTime = "";
        }
        // These log the trimmed date parts, not the full startDateTime and endDateTime values
        // their labels name.
        Logger.debug(tag , "startDateTime:" + startDate);
        Logger.debug(tag , "endDateTime:" + endDate);
        landing = jsonResponse.r("landing");
        landingType = jsonResponse.n("landingType");
        contentId = jsonResponse.n("contentId");
    }
}
