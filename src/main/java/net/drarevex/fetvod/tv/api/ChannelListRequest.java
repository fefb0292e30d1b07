/*
 * Handles the channel/list reply for a ChannelListApi owner. On success the response is cached
 * through SettingsPrefs.setLiveListResponse and the channelList array is checked. When
 * AppController reports isNoShowUstv for the context, entries with channelId 22154 are dropped and
 * a new ApiResponse is built around the array. Only then does the owner's onSuccess run. An
 * exception on this path is logged and the owner gets no callback. Failures reach onError after
 * the base handling.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.HashMap;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

class ChannelListRequest extends AuthApi {
    final ChannelListApi callback;
    final Context appContext;

    ChannelListRequest(ChannelListApi callback, Context context, Class classType, String action, HashMap params, Context appContext) {
        super(context, classType, action, params);
        this.callback = callback;
        this.appContext = appContext;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(callback.tag, "202011009 response:" + response.toString());
        try {
                // The response is cached before the null check, so a reply without channelList is
                // still saved.
                SettingsPrefs.setLiveListResponse(appContext, response);
                JsonArray jsonArray = response.o("channelList");

                // A missing channelList becomes a JsonException so the outer catch logs it; the
                // owner then gets neither onSuccess nor onError.
                if(jsonArray == null) {
                    Logger.error(TAG, "API_RESPONSE_CHANNEL_LIST contentList is null");
                    JsonException e = new JsonException("Json Object is null.");
                    throw e;
                }

                if(AppController.getInstance().isNoShowUstv(appContext)) {
                    try {
                        int channelId = 0;
                        for (int i = 0; i < jsonArray.a(); i++) {
                            ApiResponse content = jsonArray.f(i);
                            channelId = content.n("channelId");
                            content.r("channelName");
                            // Only entries whose channelId equals 22154 are removed from
                            // jsonArray.
                            if (channelId == 22154) {
                                Logger.debug(TAG, "20210706 getIsNoShowUSTV 非凡頻道(USTV - Unique Satellite TV)不顯示在範例業者:" + channelId);
                                jsonArray.remove(i);
                            }
                        }
                        // A new ApiResponse built from the filtered array replaces response, so
                        // the owner receives this object rather than the original reply.
                        ApiResponse newResponse = new ApiResponse();
                        newResponse.c("channelList", jsonArray);
                        response = newResponse;
                    } catch (JsonException je) {
                        Logger.error(TAG, "" + CommonUtils.formatStackTrace(je));
                    }
                }

                Logger.debug(callback.tag,"20210706 getIsNoShowUSTV jsonArray:"+jsonArray);
                Logger.debug(callback.tag,"20210706 getIsNoShowUSTV response:"+response.toString());

                // Reached when nothing escaped to the outer catch. If the filter branch throws a
                // JsonException, the inner catch logs it and the response as it stood is still
                // delivered.
                callback.onSuccess(response);

        }catch (Exception ex) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(ex));
        }
    }

    @Override
    protected void onFailure(int httpResponseCode, String message, int status, ApiResponse rawResponse) {
        super.onFailure(httpResponseCode, message, status, rawResponse);
        // onError takes no arguments, so the owner learns nothing about the HTTP code or message.
        callback.onError();
    }
}
