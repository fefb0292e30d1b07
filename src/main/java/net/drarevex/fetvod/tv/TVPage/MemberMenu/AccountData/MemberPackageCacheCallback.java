/*
 * API callback used when the intent had no usable package extra. On a response with a packageList
 * it stores the whole response in activity.memberPackageJson and calls refreshHeaderFragment; the
 * new fragment then finds the JSON non-null and passes it to showPackageList.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.AccountData;

import android.content.Context;

import lib.json.JsonArray;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.MemberPackageApi;

class MemberPackageCacheCallback extends MemberPackageApi {
    final AccountActivity activity;
    MemberPackageCacheCallback(AccountActivity activity, Context context) {
        super(context);
        this.activity=activity;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        try {
            if (response == null) {
                throw new Exception("response==null.");
            }
            Logger.debug(activity.TAG5, "MemberPackageListGetAPI=" + response);
            JsonArray packageArray = response.o("packageList");
            // An empty packageList is still stored, so showPackageList later shows the empty row;
            // a missing one is only logged and the current fragment is left as it is.
            if (packageArray != null) {
                int count = packageArray.a();
                activity.memberPackageJson = response;
                activity.refreshHeaderFragment();
            } else {
                throw new Exception("contentList==null." + "response has no packageList .");
            }
        } catch (Exception e) {
            Logger.error(activity.TAG5, "" + CommonUtils.formatStackTrace(e));
        }
    }

    /**
     * Errors are only logged and memberPackageJson is left unchanged.
     */
    @Override
    public void onError(int statusCode, String content, int type) {
        Logger.debug(activity.TAG5, "MemberPackageListGetAPI statusCode=" + statusCode);
        Logger.debug(activity.TAG5, "MemberPackageListGetAPI code = " + type);
    }
}
