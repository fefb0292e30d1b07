/*
 * Stores the UID from a VideoUidGetApi response as AppController's access token. A null response
 * becomes an exception that is logged, leaving the token unchanged; onError only logs and does not
 * call the base class.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.VideoUidGetApi;

class MemberUidCallback extends VideoUidGetApi {
    final MainActivity mainActivity;

    MemberUidCallback(MainActivity mainActivity, Context context) {
        super(context);
        this.mainActivity=mainActivity;
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse response) {
        try {
            if (response != null) {
                Logger.debug(MainActivity.TAG3, "MemberUidGetAPI:" + response);
                String videoUid = response.r("UID");
                AppController.getInstance().setAccessToken(videoUid);
                // Returning here skips the throw below, which is reached only when response is
                // null.
                return;
            }
            throw new Exception("response==null.");
        } catch (Exception e) {
            Logger.error(MainActivity.TAG3, "" + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    protected void onError(int errorCode, String errorMessage, int statusCode) {
        Logger.debug(MainActivity.TAG3, "Streambox onError message:" + errorMessage + ",statusCode:" + errorCode);
    }
}
