package net.drarevex.fetvod.tv;

import android.app.Activity;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.AndroidTvActivity;
import net.drarevex.fetvod.tv.util.AdPrefs;

/**
 * The number-exchange campaign (AndroidTVActivity/get). AndroidTvActivityCallback has already set
 * whether the numberExchange menu entry shows; this stores the campaign itself in AdPrefs.
 * At startup (fromMenu false) nothing is shown and startup goes on to the main page whatever the
 * answer. From the numberExchange menu entry the campaign dialog opens, or the server's message
 * when there is no campaign to show.
 */
class ActivityInfoCallback extends AndroidTvActivity {
    final StartupController owner;
    final Activity activity;
    final boolean fromMenu;

    ActivityInfoCallback(StartupController owner, Activity activity, boolean isSimAvailable) {
        super(activity);
        this.owner = owner;
        this.activity = activity;
        this.fromMenu = isSimAvailable;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(StartupController.LOG_TAG, "AndroidTVActivity/get response:" + response);
        AdPrefs.saveCampaign(this.activity,
                response.optInt("activityId", 0),
                response.optString("imageUrl", ""),
                response.optString("loginQrCode", ""),
                response.optBoolean("isRenew", false),
                response.optBoolean("hasPaymentMethod", false));
        if (this.fromMenu) {
            new CampaignDialog(this, this.activity).show();
        } else {
            this.owner.startInit2();
        }
    }

    @Override
    protected void onError(int httpStatusCode, String errorMessage, int apiReturnCode) {
        Logger.error(StartupController.LOG_TAG, "AndroidTVActivity/get message:" + errorMessage + " code:" + apiReturnCode);
        if (this.fromMenu) {
            new CustomDialog(this.activity, errorMessage, false);
        } else {
            this.owner.startInit2();
        }
    }
}
