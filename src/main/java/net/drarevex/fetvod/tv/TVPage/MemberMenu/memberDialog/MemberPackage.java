/*
 * Builds one package entry from a JSON object of the package list, keeping a default for every key
 * the object lacks. The no-argument constructor leaves all the defaults in place. The JSON
 * constructor reads each field with a fallback. The period is taken from "dateTime", or else
 * joined from "startDate" and "endDate", so that dateTime always holds a single "start~end"
 * string. toString only formats the fields for logging.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog;

import lib.json.ApiResponse;

/**
 * One entry of memberPackage/list "packageList". packageType picks the card colour and label in
 * PayTypePresenter (2 single, 4 digital collection, 5 multi-view, 6 4K UHD, 7 KT show, any other a
 * subscription plan). dateTime is the period as "start~end"; when the server sends the two dates
 * apart they are joined that way.
 */
public class MemberPackage {
    /**
     * -1 marks an id the response did not carry. The same default is used for packageType and
     * landingType.
     */
    public int packageId = -1;//"packageId"
    public String name = "";//"name"
    public int packageType = -1;//"packageType"
    public String dateTime = "";//"dateTime", or "startDate"~"endDate"
    public int landingType = -1;//"landingType"
    public String landing = "";//"landing"

    public MemberPackage() {
    }

    public MemberPackage(ApiResponse item) {
        this.packageId = item.optInt("packageId", -1);
        this.name = item.optString("name");
        this.packageType = item.optInt("packageType", -1);
        // An absent "dateTime" yields an empty string here. That empty string is what sends the
        // code to the separate start and end dates.
        String period = item.optString("dateTime");
        if (period.isEmpty()) {
            String start = item.optString("startDate");
            String end = item.optString("endDate");
            // With both dates empty, dateTime stays empty rather than becoming a bare "~". With
            // only one date present, the other side is left blank: start "S" with no end gives
            // "S~".
            if (!start.isEmpty() || !end.isEmpty()) {
                period = start + "~" + end;
            }
        }
        this.dateTime = period;
        this.landingType = item.optInt("landingType", -1);
        this.landing = item.optString("landing");
    }

    @Override
    public String toString() {
        return "packageId:" + packageId + " name:" + name + " packageType:" + packageType
                + " dateTime:" + dateTime + " landingType:" + landingType + " landing:" + landing;
    }
}
