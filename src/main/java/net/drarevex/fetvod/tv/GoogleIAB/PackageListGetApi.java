/*
 * Fetches the package list for a user and stores the whole reply in the owner's packageConfig,
 * which later dialogs read. A non-empty "packageList" starts the billing connection. An empty list
 * shows error dialog -999, and a request error shows the returned error code.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.content.Context;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.Logger;

class PackageListGetApi extends net.drarevex.fetvod.tv.api.PackageListRequest {

    final BaseGoogleBilling owner;

    PackageListGetApi(BaseGoogleBilling owner, Context context, int uid, boolean productId) {
        super(context, uid, productId);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        this.owner.packageConfig = response;
        Logger.debug(this.owner.tag, "20210702 GoogleInAppBilling AndroidPackageListGetAPI:" + response);
        if (response.optJsonArray("packageList").length() > 0) {
            this.owner.connectBilling();
        } else {
            this.owner.showErrorDialog(-999);
        }
    }

    @Override
    protected void onError(int statusCode, String message, int errorCode) {
        this.owner.showErrorDialog(errorCode);
    }

}
