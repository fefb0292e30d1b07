/*
 * Reacts to the billing service connecting: marks the owner connected, then splits every
 * configured package's product id into subscription and in-app lists and queries details for both.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

class ConnectedHandler implements BillingClientLifecycle.ConnectListener {
    final BaseGoogleBilling owner;
    ConnectedHandler(BaseGoogleBilling owner) {
        this.owner = owner;
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void connect() {
        // Set first so later calls to selectProduct query directly instead of reconnecting.
        owner.connected = true;
        // 檢查vodadmin 的套餐清單
        lib.json.JsonArray packageList = owner.packageConfig.optJsonArray("packageList");
        int count = packageList.length();
        List<String> prodectIds = new ArrayList<>();
        List<String> prodectIds2 = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            lib.json.ApiResponse pkg = packageList.optJsonObject(i);
            int packageType = pkg.optInt("packageType");
            String productId = pkg.optString("productId");
            // packageType 1 goes to the subscription query; any other value goes to the in-app
            // query.
            if (packageType == 1) {
                prodectIds.add(productId);
            }
            else{
                prodectIds2.add(productId);
            }
        }

        // 取得商品價格與幣別資訊
        owner.lifecycle.querySubsDetails(prodectIds);
        owner.lifecycle.queryInAppDetails(prodectIds2);
    }
}
