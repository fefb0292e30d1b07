/*
 * Receives the Play Billing connection result for a BillingClientLifecycle and turns each response
 * code into an action on that lifecycle. On success it notifies the lifecycle's connectListener.
 * Other codes send a fail request, hand off already-owned items, or build a CustomDialog for
 * resultListener. A nonzero code is first logged through the app's Google service helper when one
 * exists. On disconnect it asks the lifecycle to reconnect while retryCount is zero or more, and
 * otherwise shows a failure dialog.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.os.Build;

import androidx.annotation.RequiresApi;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.util.UserPrefs;
import net.drarevex.fetvod.tv.api.LogFailRequest;

class BillingSetupListener implements com.android.billingclient.api.BillingClientStateListener {
    final BillingClientLifecycle lifecycle;

    BillingSetupListener(BillingClientLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
        int errorCode = billingResult.getResponseCode();
        //連線錯誤
        if (AppController.getInstance().getGoogleServiceHelper() != null && errorCode != 0) {
            AppController.getInstance().getGoogleServiceHelper()
                    .logAllError("IAB_IAP", UserPrefs.getMemberId(lifecycle.activity), errorCode + "", "建立連結");

        }
        switch (errorCode) {
            // Code 0 is the billing library's OK code. An exception thrown by the connect callback
            // is logged here rather than leaving this callback.
            case 0: { // connected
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
            // Code 1 is the library's user-cancel code. It only sends a fail request and shows no
            // dialog. This branch and the ones below read lifecycle.receipt, so a receipt must be
            // set before connecting.
            case 1:
                new LogFailRequest(lifecycle.activity, lifecycle.receipt.productId, errorCode + "");

                break;
            // Code 7 is the library's already-owned code. The lifecycle decides what to do using
            // the receipt's sku type.
            case 7: {
                lifecycle.handleAlreadyOwned(lifecycle.receipt.skuType);
                break;
            }
            case 3: { //沒登入
                // This dialog is not shown here. It is passed to resultListener with true, and
                // that listener decides whether to display it.
                CustomDialog alert = new CustomDialog(lifecycle.activity, lifecycle.activity.getResources().getString(R.string.google_account_no_login), lifecycle.activity.getResources().getString(R.string.user_no_set_google_account) + "\n\nerror code:(" + billingResult.getResponseCode() + ")", false, R.drawable.notice, true);
                if (lifecycle.resultListener != null) {
                    lifecycle.resultListener.onResult(true, lifecycle.receipt.productId, billingResult.getResponseCode(), alert);
                }
                break;
            }
            default: {
                // Any other code shows the dialog right away and reports false to resultListener.
                CustomDialog alert = new CustomDialog(lifecycle.activity, lifecycle.activity.getResources().getString(R.string.google_connect_fail), lifecycle.activity.getResources().getString(R.string.Google_IAB_server_error) + "\n(" + billingResult.getResponseCode() + ")", false, R.drawable.notice);
                alert.show();
                if (lifecycle.resultListener != null) {
                    lifecycle.resultListener.onResult(false, lifecycle.receipt.productId, billingResult.getResponseCode(), alert);
                }

            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger.error(lifecycle.TAG, "onBillingServiceDisconnected() poster:" + lifecycle.poster.chineseName + " ->cancel() connectTime:" + lifecycle.retryCount);


        // retryCount decides between reconnecting and showing a failure dialog that reports
        // nothing to resultListener.
        if (lifecycle.retryCount >= 0) {
            lifecycle.reconnect();
        } else {
            CustomDialog alert = new CustomDialog(lifecycle.activity, lifecycle.activity.getResources().getString(R.string.google_connect_fail), lifecycle.activity.getResources().getString(R.string.Google_IAB_server_error), false, R.drawable.wrong);
            alert.show();


        }
    }
}
