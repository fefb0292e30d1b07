/*
 * API callback for AccountActivity.fetchMemberPackages that hands the package response straight to
 * showPackageList, which logs a null response instead of failing.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.AccountData;

import android.content.Context;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.MemberPackageApi;

class MemberPackageListCallback extends MemberPackageApi {
    final AccountActivity activity;

    MemberPackageListCallback(AccountActivity activity, Context context) {
        super(context);
        this.activity=activity;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        activity.showPackageList(response);
    }

    /**
     * Errors are only logged; the content argument is not used.
     */
    @Override
    public void onError(int statusCode, String content, int type) {
        Logger.debug(activity.TAG5, "MemberPackageListGetAPI statusCode="+statusCode);
        Logger.debug(activity.TAG5, "MemberPackageListGetAPI code = "+type);
    }
}
