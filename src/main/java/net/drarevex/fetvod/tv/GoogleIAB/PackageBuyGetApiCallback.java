/*
 * Handles the backend's reply after a purchase receipt is submitted. On success it deletes the
 * stored receipt that matches the purchase type, passes the construction flag to the lifecycle's
 * ReadyListener, and logs an analytics order event. On error it shows a message dialog. Only code
 * 2188 also deletes the stored receipt; every other code, including 2180, shows a generic failure
 * with the code. All shared state comes from BillingClientLifecycle: its receipt, poster, activity
 * and planPurchase flag.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;

/**
 * 購買完成後回呼
 */
class PackageBuyGetApiCallback extends net.drarevex.fetvod.tv.api.BuyPackageRequest {

    /**
     * Set at construction and handed unchanged to ReadyListener.onReady; it is not derived from
     * the API reply.
     */
    final boolean success;
    final BillingClientLifecycle lifecycle;

    PackageBuyGetApiCallback(BillingClientLifecycle billingClientLifecycle, Context context, int uid, String memberToken, String productId,
            boolean response) {
        super(context, uid, memberToken, productId);
        this.lifecycle = billingClientLifecycle;
        this.success = response;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        Logger.debug(lifecycle.TAG, "20210702 AndroidPackageBuyGetAPI GoogleIAB BMS 後台開通成功！！");

        // A one-time "inapp" receipt is removed with removeProduct and any other type with
        // removeSubsReceipt, before any listener is told.
        if (lifecycle.receipt.skuType.equals("inapp")) {
            lifecycle.removeProduct();
        } else {
            lifecycle.removeSubsReceipt();
        }
        if (lifecycle.readyListener != null) {
            lifecycle.readyListener.onReady(success);
        }

        // Analytics run only when a helper exists. A plan purchase logs a fixed label. Otherwise a
        // "subs" receipt logs the TVOD event and any other type logs the SVOD event, both labelled
        // with the poster's chineseName.
        if (AppController.getInstance().getGoogleServiceHelper() != null) {
            if ( lifecycle.planPurchase ){
                AppController.getInstance().getGoogleServiceHelper().logIabEvent(
                        "TVOD_order_complete",
                        "方案購買");
            }else{
                String skuType = lifecycle.receipt.skuType;

                Logger.debug(lifecycle.TAG, " 20210715 firebase skuType:" + skuType);

                if( skuType.equals("subs") ){

                    AppController.getInstance().getGoogleServiceHelper().logIabEvent(
                            "TVOD_order_complete",
                            lifecycle.poster.chineseName);

                }else{
                    AppController.getInstance().getGoogleServiceHelper().logIabEvent(
                            "SVOD_order_complete",
                            lifecycle.poster.chineseName);
                }

            }

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onError(int statusCode, String message, int code, String memberToken) {
        super.onError(statusCode, message, code, memberToken);

        Logger.debug(lifecycle.TAG, "20210702 AndroidPackageBuyGetAPI" + " 20210629 GoogleIAB statusCode:" + statusCode + " message:" + message + " code:" + code);
        String resultMsg = "";

        switch (code) {
            // Substitutes the member token for $member and the code for $errorCode, shows a titled
            // dialog, and then discards the stored receipt just as the success path does.
            case 2188:
                String resultTitle = lifecycle.activity.getResources().getString(R.string.IAB_purchar_ready)
                        .replace("$member", memberToken + "");

                resultMsg = lifecycle.activity.getResources().getString(R.string.IAB_purchar_yet)
                        .replace("$errorCode", code + "");

                CustomDialog messageDialog = new CustomDialog(lifecycle.activity,
                        resultTitle,
                        resultMsg,
                        false,
                        R.drawable.wrong,
                        true
                );
                messageDialog.show();

                if (lifecycle.receipt.skuType.equals("inapp")) {
                    lifecycle.removeProduct();
                } else {
                    lifecycle.removeSubsReceipt();
                }
                break;
            // 2180 has no branch of its own. It and any unknown code show the generic failure text
            // and keep the stored receipt; for example, code 500 yields the fail string with
            // $errorCode replaced by 500.
            case 2180:
            default:
                resultMsg = lifecycle.activity.getResources().getString(R.string.IAB_Fail)
                        .replace("$errorCode", code + "");
                messageDialog = new CustomDialog(lifecycle.activity,
                        "",
                        resultMsg,
                        false,
                        R.drawable.wrong
                );
                messageDialog.show();
                break;
        }
    }
}
