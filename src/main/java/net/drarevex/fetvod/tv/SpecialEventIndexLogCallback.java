/*
 * A SpecialEventIndex callback that only writes to the log under MainActivity.TAG3. It logs the
 * whole response on success, and the message with the third error argument on failure.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.SpecialEventIndex;

/**
 * Results of the special event request are only logged; no activity state changes.
 */
class SpecialEventIndexLogCallback extends SpecialEventIndex {
    final MainActivity mainActivity;

    SpecialEventIndexLogCallback(MainActivity mainActivity, Context context) {
        super(context);
        this.mainActivity=mainActivity;
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse apiResponse) {
        // No follow-up call is made here, unlike SpecialEventCallback, which goes on with startup.
        Logger.debug(MainActivity.TAG3, " 2019GH setMsgSpecialEventIndex response:" + apiResponse);
    }

    @Override
    protected void onError(int errorCode, String errorMessage, int statusCode) {
        // The log labels statusCode as code; errorCode is not logged.
        Logger.error(MainActivity.TAG3, "2019GH setMsgSpecialEventIndex message:" + errorMessage + " code:" + statusCode);
    }
}
