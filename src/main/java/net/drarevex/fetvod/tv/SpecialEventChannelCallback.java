/*
 * Handles the special-event channel reply. It stores the source choice, turns recognition on
 * unless sourceFrom is 1, saves the streaming URLs under keys that depend on the source, and
 * passes the chat room name and expansion function to the controller. Both success and error
 * trigger the event check, so the check runs either way.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.SpecialEventChannelRequest;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

class SpecialEventChannelCallback extends SpecialEventChannelRequest {
    final AppController controller;
    final Context context;

    SpecialEventChannelCallback(AppController controller, Context context, Context context2) {
        super(context);
        this.controller = controller;
        this.context = context2;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(AppController.TAG, " 2019GH getSpecialEventChannel response:" + response);
        // sourceFrom defaults to 1 when absent, which takes the first branches below; a value of
        // 2, for example, turns recognition on and stores streamingUrl through setHomeDash.
        int sourceFrom = response.optInt("sourceFrom", 1);
        Logger.debug(AppController.TAG, "getSpecialEventChannel 2019GH sourceFrom:" + sourceFrom);
        SettingsPrefs.setSourceFrom(this.context, sourceFrom);
        if (sourceFrom == 1) {
            AppController.getInstance().setRecognitionActive(false);
        } else {
            AppController.getInstance().setRecognitionActive(true);
        }
        String url;
        if (sourceFrom == 1) {
            url = response.optString("streamingUrl");
            SettingsPrefs.setSecondPlayerHome(this.context, url);
            SettingsPrefs.setOriginalChalDash(this.context, response.optString("streamingDashUrl"));
        } else {
            url = response.optString("streamingUrl");
            SettingsPrefs.setHomeDash(this.context, url);
        }
        AppController.getInstance().triggerEventCheck();
        response.optBoolean("showViewCount");
        url = response.optString("chatroomName");
        // expansionFunc uses getInt, unlike the opt reads above; by this line the event check has
        // already been triggered.
        int expansionFunc = response.getInt("expansionFunc");
        this.controller.setChatRoomName(url);
        this.controller.setExpansionFunc(expansionFunc);
        Logger.debug(AppController.TAG, "getSpecialEventChannel 20201104 聊天室彈幕 chatroomName:" + url);
    }

    @Override
    protected void onError(int errType, String msg, int code) {
        Logger.error(AppController.TAG, "2019GH getSpecialEventChannel message:" + msg + " code:" + code);
        AppController.getInstance().triggerEventCheck();
    }
}
