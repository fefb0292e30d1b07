/*
 * Handles Google Play's reply to a SKU details query for one product type. Any non-zero code is
 * first reported, with the member id, to the analytics helper if one exists. The code then picks
 * one path. Success hands the SKU list to the lifecycle's SkuDetailsListener, and already-owned
 * defers to handleAlreadyOwned. User cancel files a failure log request. The rest show a dialog
 * and report failure through the lifecycle's ResultListener.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.api.LogFailRequest;
import net.drarevex.fetvod.tv.util.UserPrefs;

/**
 * The listener for the response of a query to the Google Play Store for available SKU details.
 */
class SkuDetailsQueryListener implements SkuDetailsResponseListener {

    final BillingClientLifecycle billingLifecycle;
    /**
     * Passed unchanged to onSkuDetails alongside the returned list.
     */
    final String productType;

    SkuDetailsQueryListener(BillingClientLifecycle billingClientLifecycle, String productType) {
        this.billingLifecycle = billingClientLifecycle;
        this.productType = productType;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
        final int response = billingResult.getResponseCode();

        // Codes are the billing library's BillingResponseCode values, where 0 is OK, so only
        // failures are reported here.
        if (AppController.getInstance().getGoogleServiceHelper() != null && response != 0 ) {
            AppController.getInstance().getGoogleServiceHelper().logAllError(
                    "IAB_IAP",
                    UserPrefs.getMemberId(billingLifecycle.activity),
                    response + "",
                    "詢問商品價錢"
            );
        }
        switch (response) {

            // These cover feature not supported, service disconnected, service unavailable, item
            // unavailable, developer error, error and item not owned. All of them get the same
            // server-error dialog with the code in brackets, for example "(6)".
            case -2:
            case -1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 8: {
                Logger.error(billingLifecycle.TAG, "SkuDetailsResponse Billing 錯誤請稍後在試" + "(" + response + ")" + " ->cancel()");
                CustomDialog messageDialog = new CustomDialog(
                        billingLifecycle.activity,
                        billingLifecycle.activity.getResources().getString(R.string.google_connect_fail),
                        billingLifecycle.activity.getResources().getString(R.string.Google_IAB_server_error) + "\n" + "(" + billingResult.getResponseCode() + ")",
                        false,
                        R.drawable.wrong
                );
                messageDialog.show();
                // The listener receives false, the receipt's product id, the code and the open
                // dialog; with no listener, the dialog is only shown.
                if (billingLifecycle.resultListener != null) {
                    billingLifecycle.resultListener.onResult(false, billingLifecycle.receipt.productId, billingResult.getResponseCode(), messageDialog);
                }
                break;
            }

            case 0:

                // Each SKU is logged with a 1-based counter, only in debug mode.
                if (AppController.isDebugMode()) {
                    int i = 0;
                    for (SkuDetails skuDetailsInfo : skuDetails) {
                        i++;
                        Logger.debug(billingLifecycle.TAG, "SkuDetailsResponse skuDetails [" + i + "]" + " title:" + skuDetailsInfo.getTitle() + " / id:" + skuDetailsInfo.getSku() +
                                " / Price:" + skuDetailsInfo.getPrice());
                    }
                }

                BillingClientLifecycle.SkuDetailsListener skuDetailsListener = billingLifecycle.skuDetailsListener;
                // Without a registered SkuDetailsListener, a successful result is dropped.
                if (skuDetailsListener != null) {
                    skuDetailsListener.onSkuDetails(skuDetails, productType);
                }

                break;

            // User canceled: no dialog and no ResultListener call, only a failure log request with
            // the product id and the code.
            case 1:
                new LogFailRequest(billingLifecycle.activity, billingLifecycle.receipt.productId, "" + billingResult.getResponseCode());
                break;

            // Billing unavailable: shows a notice dialog that includes the code, then reports
            // failure the same way as the error cases.
            case 3: {
                CustomDialog messageDialog = new CustomDialog(
                        billingLifecycle.activity,
                        billingLifecycle.activity.getResources().getString(R.string.google_account_no_login),
                        billingLifecycle.activity.getResources().getString(R.string.user_no_set_google_account) + "\n\n" + "error code:(" + billingResult.getResponseCode() + ")",
                        false,
                        R.drawable.notice,
                        true
                );
                messageDialog.show();
                if (billingLifecycle.resultListener != null) {
                    billingLifecycle.resultListener.onResult(false, billingLifecycle.receipt.productId, billingResult.getResponseCode(), messageDialog);
                }
                break;
            }

            // Item already owned: the receipt's SKU type is passed on to handleAlreadyOwned, and
            // nothing is shown here.
            case 7:
                billingLifecycle.handleAlreadyOwned(billingLifecycle.receipt.skuType);
                break;

            // Any other code, such as service timeout (-3), gets the same dialog and failure
            // report as the listed error codes.
            default: {
                CustomDialog messageDialog = new CustomDialog(
                        billingLifecycle.activity,
                        billingLifecycle.activity.getResources().getString(R.string.google_connect_fail),
                        billingLifecycle.activity.getResources().getString(R.string.Google_IAB_server_error) + "\n" + "(" + billingResult.getResponseCode() + ")",
                        false,
                        R.drawable.wrong
                );
                messageDialog.show();
                if (billingLifecycle.resultListener != null) {
                    billingLifecycle.resultListener.onResult(false, billingLifecycle.receipt.productId, billingResult.getResponseCode(), messageDialog);
                }
                break;
            }

        }

    }
}
