/*
 * Persists the config/get reply for a ConfigApi owner. onSuccess reads the fields in turn, saves
 * each in UserPrefs under a fixed key, and calls owner.onSuccess only after the last one. If any
 * step throws, the exception is logged, the fields saved so far stay saved, and the owner hears
 * nothing. onFailure logs a different text for HTTP 401 and calls owner.onError without running
 * the base failure handling.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.JsonException;
import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;
import net.drarevex.fetvod.tv.util.UserPrefs;

class ConfigRequest extends AuthApi {
    final ConfigApi owner;
    final Context appContext;

    ConfigRequest(ConfigApi owner, Context context, Class<?> cls, String path, HashMap<String, String> params, Context appContext) {
        super(context, cls, path, params);
        this.owner = owner;
        this.appContext = appContext;
    }





    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.error(owner.tag+" ConfigAPI", "20170425 onAPISuccess:" + response);
        try {
            if(response == null) {
                JsonException e = new JsonException("Json Object is null.");
                throw e;
            }

            String imageDomain = response.r("imageDomain");
            UserPrefs.saveString(AppController.getInstance(),"image_domain",imageDomain);

            String isWhite = response.r("iswhite");

            // isWidevine is written when no marketing description is stored yet, or whenever
            // iswhite is "0". This check runs before this reply's marketingDescription is saved
            // below. Once a description exists, an iswhite of "1" leaves the earlier isWidevine
            // value in place.
            if (UserPrefs.getMarketingDescription(appContext) == null || isWhite.equals("0")) {
                UserPrefs.saveBoolean(appContext, "isWidevine", isWhite.equals("0"));
                Logger.debug(owner.tag, "vod url is WIDEVINE:" + isWhite.equals("0") + ",First Set!!");
            }
            // Unlike isWidevine, isWhite is written on every successful reply; it is stored as
            // true when iswhite equals "0".
            UserPrefs.saveBoolean(appContext, "isWhite", isWhite.equals("0"));
            Logger.debug(owner.tag, "vod url isWhite:"+isWhite+" if isWhite=0 then Widevine = DASH =.mpd");

            String marketingDescription = response.r("marketingDescription");
            UserPrefs.saveString(AppController.getInstance(),"marketing_description",marketingDescription);

            int likeRule = response.n("likeRule");
            UserPrefs.saveInt(AppController.getInstance(),"likeRule",likeRule);



            String update = response.r("update");
            UserPrefs.saveString(AppController.getInstance(),"update",update);
            Logger.debug(owner.tag, "強制更新:update==0:" + (update.contains("0"))+" update="+update);

            String is4Kwhite = response.r("is4Kwhite");
            // is4kDevice is true only for the exact string "1"; any other value stores false.
            UserPrefs.saveBoolean(appContext,"is4kDevice",is4Kwhite.equals("1"));

            boolean chatRoom = response.l("chatroom"); //聊天室
            Logger.debug(TAG,"20201104 聊天室彈幕  SHOWCHATBTN chatRoom : " + chatRoom);
            UserPrefs.saveBoolean(appContext, "RESPONSE_CHAT_ROOM", chatRoom);

            boolean isRelease = response.a("isRelease", false);
            UserPrefs.saveBoolean(appContext, "IS_RELEASE", isRelease);
            Logger.debug(TAG,"20210726 Google IAB IS_RELEASE : " + isRelease);

            // Called last, so every key above is already saved when the owner runs.
            owner.onSuccess();


        }catch(Exception ex) {
            Logger.error(owner.tag, "" + CommonUtils.formatStackTrace(ex));
        }

    }

    @Override
    protected void onFailure(int httpResponseCode, String message, int status, ApiResponse rawResponse) {
        String logMessage=null;
        // A 401 only changes the logged text; both branches end in the same owner.onError call.
        if (httpResponseCode == 401){
            logMessage = "20170425 message API_AUTH_FAIL 使用者尚未登入或是Token過期時:"+message;
            Logger.error(owner.tag+" ConfigAPI", logMessage);
        }
        else {
            logMessage = "20170425 message:"+message;
            Logger.error(owner.tag+" ConfigAPI", logMessage);
        }

        owner.onError();
    }

}
