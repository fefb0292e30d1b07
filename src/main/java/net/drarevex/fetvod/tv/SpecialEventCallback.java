/*
 * A SpecialEventIndex callback that hands control back to its StartupController. Success and
 * failure both log and then call showNoticeDialog(false), so the two paths differ only in the log
 * line. The controller is kept from construction and is the only state the callback holds.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.SpecialEventIndex;

/**
 * Startup's special-event index request (event types 3 and 5). SpecialEventIndexCallback has
 * already stored the stream, source and login minutes when onSuccess runs. Either way startup
 * goes on to the campaign notice, as it does for the other event types.
 */
class SpecialEventCallback extends SpecialEventIndex {
    /**
     * The controller whose startup sequence continues after either result.
     */
    final StartupController owner;

    SpecialEventCallback(StartupController owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(StartupController.LOG_TAG, " 2019GH setMsgSpecialEventIndex response:" + response);
        this.owner.showNoticeDialog(false);
    }

    @Override
    protected void onError(int httpStatusCode, String errorMessage, int apiReturnCode) {
        // A failed index keeps the stored front page; startup is not held up by it.
        Logger.error(StartupController.LOG_TAG, "2019GH setMsgSpecialEventIndex message:" + errorMessage + " code:" + apiReturnCode);
        this.owner.showNoticeDialog(false);
    }
}
