/*
 * Holds app-wide settings: identifiers, server and theme base addresses, and fixed billing,
 * provisioning and customer-info endpoints. serverHosts, themeHosts and envLabels each have five
 * entries that line up by index, so entry i of each refers to the same host. For example, index 0
 * pairs the first server host and first theme host with "[PROD] : ".
 */
package net.drarevex.fetvod.tv.config;

import net.drarevex.fetvod.tv.Tool.ApiConstants;

public class AppConstants {

    public static final String appUuid = "YOUR_APP_UUID";

    public static String analyticsTrackingId = "YOUR_ANALYTICS_TRACKING_ID";

    /**
     * Not final, so other code can replace it at run time.
     */
    public static String themeBaseUrl = "http://vod.example/theme/";
    /**
     * A plain static starts at 0 in each process and is not persisted.
     */
    public static int launchCount = 0;

    public static final String[] serverHosts = {
        "http://proxy.vod.example/" + ApiConstants.API_PREFIX,
        "http://proxy-s3.vod.example/" + ApiConstants.API_PREFIX,
        "http://proxy-s1.vod.example/" + ApiConstants.API_PREFIX,
        "http://proxy-s2.vod.example/" + ApiConstants.API_PREFIX,
        "http://proxy-b.vod.example/" + ApiConstants.API_PREFIX,
    };

    public static final String[] themeHosts = {
        "http://proxy.vod.example/theme/",
        "http://proxy-s3.vod.example/theme/",
        "http://proxy-s1.vod.example/theme/",
        "http://proxy-s2.vod.example/theme/",
        "http://proxy-b.vod.example/theme/",
    };
    /**
     * Every label is nine characters long, so any text printed after it lines up.
     */
    public static final String[] envLabels = { "[PROD] : ", "[UAT]  : ", "[SIT]  : ", "[SIT2] : ", "[BST]  : " };
    /**
     * Must stay below serverHosts, because static fields initialise in declaration order. It is
     * not final, so it can be switched to another entry.
     */
    public static String defaultServerHost = serverHosts[0];

    public static final int defaultMode = 0;
    public static final String paymentOptionUrl = "https://services.billing.example/OttWeb/web/paymentMonOption.html";
    public static final String unprovisionStatusUrl = "https://services.billing.example/OttWeb/json/qryFridayUnprovisionStatus.html";
    public static final String fuidBuidUrl = "https://services.billing.example/OttWeb/json/rtnFuidAndBuid.html";
    public static final String provisionUrl = "https://vod.example/m/provision";

    public static final String apiKey = "YOUR_API_KEY";

    /**
     * These three endpoints share one host and port and differ only in path.
     */
    public static final String csrfTokenUrl = "https://portal.cable.example:83/csrf/Token";
    public static final String custInfoUrl = "https://portal.cable.example:83/custInfo/QueryCustBuyInfo";
    public static final String startCustServiceUrl = "https://portal.cable.example:83/custInfo/StartCustService";
}
