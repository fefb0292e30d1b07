/*
 * Supplies the sign-in endpoints and fixed app identifiers, choosing the server set from
 * AppConstants.launchCount on each call. The authorize and logout URLs use the production member
 * host for 0 and 4 and the test member host for any other value. The login-result and base URLs
 * give 0, 1, 3 and 4 a host each, and every other value falls through to the last branch.
 */
package net.drarevex.fetvod.tv.Tool;

import net.drarevex.fetvod.tv.config.AppConstants;

public class AuthUrls {
    private static AuthUrls instance = null;

    public static String getAuthorizeUrl() {
        if (AppConstants.launchCount == 0) {
            return "https://member.vod.example/sso/authorize?";
        } else if(AppConstants.launchCount == 1) {
            return "https://member-test.vod.example/sso/authorize?";
        } else if (AppConstants.launchCount == 4) {
            return "https://member.vod.example/sso/authorize?";
        } else {
            return "https://member-test.vod.example/sso/authorize?";
        }
    }

    public static String getLogoutUrl() {
        if(AppConstants.launchCount == 0) {
            return "https://member.vod.example/sso/logout?";
        } else if (AppConstants.launchCount == 1) {
            return "https://member-test.vod.example/sso/logout?";
        } else if (AppConstants.launchCount == 4) {
            return "https://member.vod.example/sso/logout?";
        } else {
            return "https://member-test.vod.example/sso/logout?";
        }
    }

    /**
     * Lazily created on the first call; every other member is static and needs no instance.
     */
    public static AuthUrls getInstance(){
        if (instance == null){
            instance = new AuthUrls();
        }

        return instance;
    }

    public static String getClientId(){
        return "YOUR_CLIENT_ID";
    }

    public static String getAppId(){
        return "YOUR_APP_ID";
    }

    /**
     * Fixed response-type value sent with the authorize request, alongside getClientId and
     * getAppId.
     */
    public static String getResponseType(){
        return "code";
    }

    /**
     * launchCount 2, or any value outside 0 to 4, reaches the final else branch here and in
     * getBaseUrl.
     */
    public static String getLoginResultUrl(){
        if(AppConstants.launchCount == 0) {
            return "https://www.vod.example/app/login_result";
        } else if (AppConstants.launchCount == 1){
            return "https://staging3.vod.example/app/login_result";
        } else if(AppConstants.launchCount == 4){
            return "https://www-b.vod.example/app/login_result";
        } else if(AppConstants.launchCount == 3){
            return "https://staging2.vod.example/app/login_result";
        } else {
            return "https://staging1.vod.example/app/login_result";
        }
    }

    public static String getBaseUrl(){

        if(AppConstants.launchCount == 0) {
            return "https://www.vod.example/";
        } else if(AppConstants.launchCount == 1){
            return "https://staging3.vod.example/";
        } else if(AppConstants.launchCount == 4){
            return "https://www-b.vod.example/";
        } else if(AppConstants.launchCount == 3) {
            return "https://staging2.vod.example/";
        } else {
            return "https://staging1.vod.example/";
        }
    }

}
