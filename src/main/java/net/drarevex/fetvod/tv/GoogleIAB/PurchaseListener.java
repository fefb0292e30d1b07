/*
 * Handles the outcome of a purchase flow for a BillingClientLifecycle, using the Activity given at
 * construction for resources and member lookup. A nonzero code is logged first. Code 0 hands the
 * purchase list to purchasesListener and then passes each purchase to the lifecycle's
 * handlePurchase. Code 1 sends a fail request, and code 7 hands off to the lifecycle's
 * already-owned handling. Code 3 and all other codes build a CustomDialog for resultListener.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.List;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.util.UserPrefs;
import net.drarevex.fetvod.tv.api.LogFailRequest;

class PurchaseListener implements com.android.billingclient.api.PurchasesUpdatedListener {
    final BillingClientLifecycle lifecycle;
    final Activity activity;

    PurchaseListener(BillingClientLifecycle lifecycle, Activity activity){
        this.lifecycle = lifecycle;
        this.activity=activity;

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases) {

        int errorCode = billingResult.getResponseCode();
        //訂單錯誤
        if (AppController.getInstance().getGoogleServiceHelper() != null && errorCode != 0) {
            // Logging happens before the switch, so each failing code is recorded, whatever branch
            // follows.
            AppController.getInstance().getGoogleServiceHelper()
                    .logAllError("IAB_IAP", UserPrefs.getMemberId(activity), errorCode + "", "購買");

        }

        switch (errorCode) {
            case 0: // success
                if (lifecycle.purchasesListener != null) {
                    // The handlePurchase loop sits inside this null check, so purchases are
                    // processed only when purchasesListener is set. The list is iterated without a
                    // null check on OK.
                    lifecycle.purchasesListener.onPurchases(purchases);

                    for (com.android.billingclient.api.Purchase purchase : purchases) {
                        lifecycle.handlePurchase(purchase);
                    }
                }
                break;
            case 1:
                // Code 1 is the billing library's user-cancel code. It sends a fail request for
                // the receipt's productId and shows no dialog.
                new LogFailRequest(activity, lifecycle.receipt.productId, errorCode + "");
                break;
            case 7: {
                lifecycle.handleAlreadyOwned(lifecycle.receipt.skuType);
                break;
            }
            case 3: { //沒登入
                // Not shown here. The dialog goes to resultListener with true, which decides
                // whether to display it.
                CustomDialog alert = new CustomDialog(activity, activity.getResources().getString(R.string.google_account_no_login), activity.getResources().getString(R.string.user_no_set_google_account)+ "\n\nerror code:(" + billingResult.getResponseCode() + ")", false, R.drawable.notice, true);
                if (lifecycle.resultListener != null) {
                    lifecycle.resultListener.onResult(true, lifecycle.receipt.productId, billingResult.getResponseCode(),alert);
                }
                break;
            }
            default: {

                // Shown here and then reported with true. For this case the setup listener reports
                // false.
                CustomDialog alert = new CustomDialog(activity, activity.getResources().getString(R.string.google_connect_fail), activity.getResources().getString(R.string.Google_IAB_server_error) + "\n(" + billingResult.getResponseCode() + ")", false, R.drawable.notice);

                alert.show();
                if (lifecycle.resultListener != null) {
                    lifecycle.resultListener.onResult(true, lifecycle.receipt.productId, billingResult.getResponseCode(),alert);
                }
            }
        }


    }
}
