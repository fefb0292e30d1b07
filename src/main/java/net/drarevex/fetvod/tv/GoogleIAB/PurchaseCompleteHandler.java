/*
 * Closes the owner's product dialog when purchases are reported, without examining the list;
 * dismissing runs the dismiss listener set in showProductDialog.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.android.billingclient.api.Purchase;

import java.util.List;

import net.drarevex.fetvod.tv.Tool.Logger;

class PurchaseCompleteHandler implements BillingClientLifecycle.PurchasesListener {
    final BaseGoogleBilling owner;
    PurchaseCompleteHandler(BaseGoogleBilling owner) {
        this.owner = owner;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onPurchases(List<Purchase> list) {
        // 訂單建立成功
        Logger.debug(owner.tag, "購買成功");
        owner.dialog.dismiss();
    }
}
