/*
 * Handles the apply-status check that runs before a purchase on box types other than HATV, and
 * routes the outcome by box type. On success a Bandott box opens the purchase web view with the
 * UID from the response, a HATV box launches the HATV purchase app, and MSO or any other type does
 * nothing. On failure it shows a dialog chosen by result code and status and, except after a 401,
 * hides the activity's progress bar.
 */
package net.drarevex.fetvod.tv.Tool.box;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.api.ApplyStatusCheck;

final class BandottPurchaseCallback extends ApplyStatusCheck {

    final Activity activity;

    BandottPurchaseCallback(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse apiResponse, int resultCode, String message, int status) {
        // A response without UID yields the fallback marker string, which is passed on to the web
        // view as the UID.
        String friday_UID = apiResponse.optString("UID", "member_is_null_by_api");
        switch (BoxTool.getBoxType()) {
            case DeviceConfig.boxTypeBandott:
                PurchaseLauncher.openPurchaseWebView(activity, friday_UID);
                break;
            case DeviceConfig.boxTypeMso:
                break;
            case DeviceConfig.boxTypeHatv:
                PurchaseLauncher.launchHatvApp(activity);
                break;
        }
    }

    @Override
    protected void onError(int resultCode, String message, int status) {
        if (resultCode == 401) {
            DialogHelper.show(AppController.getInstance().getMainActivity(), message, true);
        } else if (status == PurchaseLauncher.hatvErrorCode) {
            switch (BoxTool.getBoxType()) {
                case DeviceConfig.boxTypeBandott:
                    DialogHelper.showWithStyle(AppController.getInstance().getCurrentActivity(), "",
                            activity.getResources().getString(R.string.can_not_purchase), true, R.drawable.notice);
                    break;
                case DeviceConfig.boxTypeMso:
                    break;
                case DeviceConfig.boxTypeHatv:
                    DialogHelper.showWithStyle(AppController.getInstance().getMainActivity(), "",
                            activity.getResources().getString(R.string.can_not_HATV_purchase), true, R.drawable.notice);
                    break;
            }
            ProgressBar progressBar = activity.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            DialogHelper.show(AppController.getInstance().getMainActivity(), message, true);
            ProgressBar progressBar = activity.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
