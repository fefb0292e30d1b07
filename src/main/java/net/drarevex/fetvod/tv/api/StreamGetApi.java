/*
 * Starts a streaming/get request for a stream and delivers either the response to onSuccess or the
 * failure, with its codes and response, to onApiError. The two shorter overloads delegate to the
 * eight-argument constructor, which sends through StreamGetDialogCallback so that failures can
 * also show dialogs. The single-id constructor uses StreamGetCallback, which only forwards the
 * failure.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class StreamGetApi {

    String logTag = StreamGetApi.class.getSimpleName();

    protected abstract void onSuccess(ApiResponse response);

    protected abstract void onApiError(int statusCode, String apiName, int errorCode, ApiResponse errorResponse);

    public StreamGetApi(Context context, int contentId, int streamId, int type) {
        // Arguments are positional, so contentId becomes streamingId, streamId becomes
        // streamingType and type becomes contentType. For example, (ctx, 5, 7, 2) sends
        // streamingId 5, streamingType 7 and contentType 2, with payType 0, subtitle false, isEst
        // false and force 1.
        this(context, contentId, streamId, type, 0, false, false, 1);
    }

    public StreamGetApi(Context context, int contentId, int streamId, int type, int payType, boolean subtitle) {
        // Same mapping as above, but payType and subtitle come from the caller, while est stays
        // false and force stays 1.
        this(context, contentId, streamId, type, payType, subtitle, false, 1);
    }

    public StreamGetApi(Context context, int streamingId, int streamingType,
                        int contentType, int payType, boolean subtitle, boolean est, int force) {
        HashMap<String, String> params = new HashMap<>();
        params.put("streamingId", String.valueOf(streamingId));
        params.put("streamingType", String.valueOf(streamingType));
        params.put("contentType", String.valueOf(contentType));
        // The boolean est is sent as the text "true" or "false".
        params.put("isEst", String.valueOf(est));

        // haveSubtitle and modelName are added only while the crash flag is true; otherwise the
        // subtitle argument does not affect the request.
        if (SettingsPrefs.isDbCrash(context)) {
            params.put("haveSubtitle", String.valueOf(subtitle));
            params.put("modelName", UserPrefs.getModel(context));
        }

        Logger.debug("StreamGetAPI", "clientId :" + SettingsPrefs.CommonPrefs.getUniqueId(context));
        params.put("clientId", SettingsPrefs.CommonPrefs.getUniqueId(context));
        params.put("force", String.valueOf(force));

        // streamingType, streamingId and payType are kept on the callback to choose a dialog on
        // failure. The context is passed twice, once to AuthApi and once as the context that
        // dialogs and login listeners use.
        new StreamGetDialogCallback(this, context, StreamGetApi.class, "streaming/get", params, streamingType, streamingId, context, payType).cancel();
    }

    /**
     * Fixed form with streamingType 1 and contentType 1, and with no isEst, force or ratingLock
     * parameters.
     */
    public StreamGetApi(Context context, int streamingId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("streamingId", String.valueOf(streamingId));
        params.put("streamingType", String.valueOf(1));
        params.put("contentType", String.valueOf(1));

        Logger.debug("StreamGetAPI", "clientId :" + SettingsPrefs.CommonPrefs.getUniqueId(context));
        params.put("clientId", SettingsPrefs.CommonPrefs.getUniqueId(context));

        // Failures from this form reach onApiError without any dialog from this package.
        new StreamGetCallback(this, context, StreamGetApi.class, "streaming/get", params).cancel();
    }
}
