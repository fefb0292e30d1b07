package net.drarevex.fetvod.tv.GoogleIAB;

import android.os.Build;

import androidx.annotation.M;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.MessageDialog;
import net.drarevex.fetvod.tv.util.UserPrefs;
import net.drarevex.fetvod.tv.api.LogFailRequest;

/**
 * Connection callbacks for BillingClientLifecycle. Codes are routed as in PurchaseListener, except
 * the default case reports false.
 */
class BillingSetupListener implements com.android.billingclient.api.f_2 {
    final BillingClientLifecycle lifecycle;

    BillingSetupListener(BillingClientLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @M(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void a(com.android.billingclient.api.h_2 billingResult) {
        // Any nonzero code is logged as an analytics event tagged with the connection step.
        int errorCode = billingResult.b();
        //連線錯誤
        if (AppController.getInstance().getGoogleServiceHelper() != null && errorCode != 0) {
            AppController.getInstance().getGoogleServiceHelper()
                    .logEvent("IAB_IAP", UserPrefs.getMemberId(lifecycle.activity), errorCode + "", "建立連結");

        }
        switch (errorCode) {
            case 0: { // connected
                // An exception from connectListener is logged and not rethrown, so a failing
                // listener does not escape this callback.
                try {
                    Logger.debug(lifecycle.TAG, "BillingClient connected()");
                    if (lifecycle.connectListener != null) {
                        lifecycle.connectListener.connect();
                    }
                } catch (Exception e1) {
                    Logger.error(lifecycle.TAG, "Google IAB BillingClient connected:" + CommonUtils.formatStackTrace(e1));
                }
                break;
            }
            case 1:
                new LogFailRequest(lifecycle.activity, lifecycle.receipt.productId, errorCode + "");

                break;
            case 7: {
                lifecycle.handleAlreadyOwned(lifecycle.receipt.skuType);
                break;
            }
            case 3: { //沒登入
                // As in PurchaseListener, the code 3 dialog is built but not shown here.
                MessageDialog alert = new MessageDialog(lifecycle.activity, lifecycle.activity.getResources().getString(R.string.google_account_no_login), lifecycle.activity.getResources().getString(R.string.user_no_set_google_account) + "\n\nerror code:(" + billingResult.b() + ")", false, R.drawable.notice, true);
                if (lifecycle.resultListener != null) {
                    lifecycle.resultListener.onResult(true, lifecycle.receipt.productId, billingResult.b(), alert);
                }
                break;
            }
            default: {
                MessageDialog alert = new MessageDialog(lifecycle.activity, lifecycle.activity.getResources().getString(R.string.google_connect_fail), lifecycle.activity.getResources().getString(R.string.Google_IAB_server_error) + "\n(" + billingResult.b() + ")", false, R.drawable.notice);
                alert.show();
                if (lifecycle.resultListener != null) {
                    // Passes false here, whereas PurchaseListener's default case passes true.
                    lifecycle.resultListener.onResult(false, lifecycle.receipt.productId, billingResult.b(), alert);
                }

            }
        }
    }

    @Override
    public void a() {
        Logger.error(lifecycle.TAG, "onBillingServiceDisconnected() poster:" + lifecycle.poster.name + " ->cancel() connectTime:" + lifecycle.retryCount);


        // Reconnects while retryCount is zero or more. Once it is negative, only a failure dialog
        // is shown and no result listener is called.
        if (lifecycle.retryCount >= 0) {
            lifecycle.reconnect();
        } else {
            MessageDialog alert = new MessageDialog(lifecycle.activity, lifecycle.activity.getResources().getString(R.string.google_connect_fail), lifecycle.activity.getResources().getString(R.string.Google_IAB_server_error), false, R.drawable.wrong);
            alert.show();


        }
    }
}
