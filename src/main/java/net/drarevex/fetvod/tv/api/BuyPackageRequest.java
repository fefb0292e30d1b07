/*
 * Builds the parameters for the androidPackage/buy path from a content id, product id and purchase
 * token. It hands them to a BuyPackageCallback, which reports back through the two empty hooks
 * that subclasses may override.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.Tool.Logger;
import lib.json.ApiResponse;

public class BuyPackageRequest {
    String tag = BuyPackageRequest.class.getSimpleName();

    public BuyPackageRequest(Context context, int id, String pid, String purchase_token) {
        Logger.error(tag,"start");

        HashMap<String, String> parameters = new HashMap<String, String>();

        // Each value is joined to an empty string, so a null pid or token is stored as the text
        // null.
        parameters.put("contentId", ""+id);
        parameters.put("productId", ""+pid);
        parameters.put("purchaseToken", ""+purchase_token);

        new BuyPackageCallback(this, context, BuyPackageRequest.class, "androidPackage/buy", parameters).cancel();
    }

    protected void onSuccess(ApiResponse response){}

    protected void onError(int errorCode, String responseCode, int status, String msisdn){}
}
