/*
 * Handles product detail results from the lifecycle. It first checks whether a result answers a
 * retry of the selected "errorCode" row and, if so, goes straight to checkout without touching the
 * list. Otherwise it records which product type arrived and shows the first subscription price on
 * a BillingDialog. While holding billingList's monitor it then appends rows, falls back to
 * loadProducts or calls the dialog-shown hook, refreshes the adapter and hides the progress bar.
 * Example: a subscription flow receiving two "subs" results adds a reinstall row and then two
 * product rows.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.view.View;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class ProductsLoadedHandler implements BillingClientLifecycle.SkuDetailsListener {
    final BaseGoogleBilling owner;
    ProductsLoadedHandler(BaseGoogleBilling owner) {
        this.owner = owner;
    }

    @Override
    public void onSkuDetails(List<SkuDetails> skuDetailsList, String skuType) {

        // 點選的項目
        int count = skuDetailsList.size();
        int count2 = owner.billingList.size();
        // Runs only when selectedIndex points at an existing row; the default -1 skips the retry
        // check.
        if(count2 > 0 && count2 > owner.selectedIndex && owner.selectedIndex > -1) {
            GoogleBilling gb = owner.billingList.get(owner.selectedIndex);
            if (skuDetailsList.size() > 0) {
                SkuDetails skuDetails = skuDetailsList.get(0);
                SkuDetails skuDetails2 = gb.skuDetails;
                // This is the retry after a connection error. If the selected row is an
                // "errorCode" placeholder and its getSku() matches the first result, purchase starts
                // with the fresh details and the list is left as it is.
                if (gb.getSkuType().equals(
                    "errorCode") &&
                    skuDetails.getSku().equals(skuDetails2.getSku())) {
                    owner.launchPurchase(owner.selectedIndex,
                        new GoogleBilling(skuDetails));

                    return;
                }
            }
        }

        // 檢查 INAPP 與 SUBS 類型
        if (skuType.equals("inapp")) {
            Logger.debug(owner.tag + "/GoogleIAB",  "有 INAPP " + count + "種產品可以購買");
            owner.hasInapp = true;
        }
        else if (skuType.equals("subs")) {
            owner.hasSubs = true;
            Logger.debug(owner.tag + "/GoogleIAB",  "有 SUBS " + count + "種產品可以訂閱");
            if(skuDetailsList.size() > 0){
                SkuDetails skudetail = skuDetailsList.get(0);
                String price = skudetail.getPrice();
                if (owner.dialog instanceof BillingDialog){
                    BillingDialog tmpDialog = (BillingDialog) owner.dialog;
                    tmpDialog.showReinstallPrice( price);
                }
            }
        }
        else{
            Logger.debug(owner.tag + "/GoogleIAB",  "有 未知" + count + "種產品可以購買");
        }

        // Row additions, the fallback decision, the adapter refresh and hiding the progress bar
        // all happen while holding billingList's monitor.
        synchronized (owner.billingList) {
            // 先添加原有的購買訂閱重新申裝按鈕
            if(owner.isSubscription && skuType.equals("subs")){
                try {
                    String productId = "-1";
                    if(count > 0 )
                        productId = skuDetailsList.get(0).getSku();
                    lib.json.ApiResponse skuJson = new lib.json.ApiResponse();
                    skuJson.put("productId", productId);
                    skuJson.put("packageName", owner.context.getPackageName());
                    skuJson.put("type", "reInstall");
                    skuJson.put("price",  owner.context.getResources().getString(R.string.reinstall));
                    skuJson.put("title",  owner.context.getResources().getString(R.string.reinstall));
                    skuJson.put("description",  owner.context.getResources().getString(R.string.reinstall));
                    SkuDetails skuDetails = new SkuDetails(skuJson.toString());

                    GoogleBilling gb = new GoogleBilling(skuDetails);
                    owner.billingList.add(gb);
                } catch (lib.json.JsonException | org.json.JSONException e) {
                    Logger.error(owner.tag, "" + CommonUtils.formatStackTrace(e));
                }
            }

            for (int i = 0; i < count; i++) {
                SkuDetails skuDetails = skuDetailsList.get(i);
                skuDetailsList.add(skuDetails);

                GoogleBilling gb = new GoogleBilling(skuDetails);
                // Subscription flows add only results whose type is "subs"; other flows add every
                // result.
                if(owner.isSubscription){
                    if(skuDetails.getType().equals("subs")){
                        owner.billingList.add(gb);
                    }
                }
                else{
                    owner.billingList.add(gb);
                }
            }

            // After both types have reported, an empty row list falls back to loadProducts with
            // status 4, which builds rows from the package config because the list is still empty.
            if(owner.hasSubs && owner.hasInapp){
                if(owner.billingList.size() <= 0)
                    owner.loadProducts(false, 4);
            }
            else{
                owner.onDialogShown(owner.dialog);
            }

            owner.adapter.notifyDataSetChanged();

            if(owner.dialog instanceof PurchaseDialog){
                PurchaseDialog tmpDialog = (PurchaseDialog) owner.dialog;
                tmpDialog.setProgressVisibility(View.GONE);
            }
            else if(owner.dialog instanceof BillingDialog){
                BillingDialog tmpDialog = (BillingDialog) owner.dialog;
                tmpDialog.setProgressVisibility(View.GONE);
            }

        }
    }
}
