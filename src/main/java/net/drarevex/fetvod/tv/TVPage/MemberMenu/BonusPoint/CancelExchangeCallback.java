/*
 * Handles the reply to cancelling a kept exchange, and dismisses the activity's loading dialog on
 * either outcome. Success only logs the server message. An error closes the confirm dialog if it
 * is open and shows a try-again message.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.KeepCancelCallback;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;

class CancelExchangeCallback extends KeepCancelCallback {

    final PointsExchangeInfoActivity activity;

    CancelExchangeCallback(PointsExchangeInfoActivity activity, Context context, int keepId) {
        super(context, keepId);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse res) {
        // loadingDialog must be non-null here, because it is dismissed unconditionally.
        activity.loadingDialog.dismiss();
        Logger.debug(PointsExchangeInfoActivity.TAG7, "getPointsExchangeInfo_Cancel response = " + res.toString());
        String message = res.getString("message");
        Logger.debug(PointsExchangeInfoActivity.TAG7, "message = " + message);
    }

    @Override
    public void onError(int status, String errMsg, int source) {
        super.onError(status, errMsg, source);
        activity.loadingDialog.dismiss();
        // Both branches do the same two steps. For status 500 the message is shown before the
        // confirm dialog closes; for other statuses it is shown after.
        if (status == 500) {
            new DialogHelper();
            DialogHelper.show(activity, activity.getString(R.string.net_wrong_exchange_tryagain), true);
            if (activity.confirmDialog.isShowing()) {
                activity.confirmDialog.dismiss();
            }
        } else {
            if (activity.confirmDialog.isShowing()) {
                activity.confirmDialog.dismiss();
            }
            new DialogHelper();
            DialogHelper.show(activity, activity.getString(R.string.net_wrong_exchange_tryagain), true);
        }
    }

}
