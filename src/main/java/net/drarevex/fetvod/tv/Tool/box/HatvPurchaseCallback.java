/*
 * Handles the apply-status check that PurchaseLauncher runs on HATV boxes. Any success launches
 * the HATV purchase app, whatever the response holds. On failure, a 401 shows the server message,
 * status PurchaseLauncher.hatvErrorCode shows the can_not_HATV_purchase notice, and any other
 * error shows the server message; the last two also hide the activity's progress bar.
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
import net.drarevex.fetvod.tv.api.TopApplyStatusCheck;

final class HatvPurchaseCallback extends TopApplyStatusCheck {

    final Activity activity;

    HatvPurchaseCallback(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse apiResponse, int resultCode, String message, int status) {
        apiResponse.optString("UID", "friday_member_id_is_null_from_server");
        PurchaseLauncher.launchHatvApp(activity);
    }

    @Override
    protected void onError(int resultCode, String message, int status) {
        // 401 is tested first, so a 401 with status 2260 shows the server message and leaves the
        // progress bar as it is.
        if (resultCode == 401) {
            DialogHelper.show(AppController.getInstance().getMainActivity(), message, true);
        } else if (status == PurchaseLauncher.hatvErrorCode) {
            DialogHelper.showWithStyle(AppController.getInstance().getMainActivity(), "",
                    activity.getResources().getString(R.string.can_not_HATV_purchase), true, R.drawable.notice);
            ProgressBar progressBar = activity.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            DialogHelper.show(AppController.getInstance().getMainActivity(), message, true);
            ProgressBar progressBar = activity.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
