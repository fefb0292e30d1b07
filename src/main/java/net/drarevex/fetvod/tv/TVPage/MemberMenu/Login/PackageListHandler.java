/*
 * Takes the member package list response for MemberFragment and shows the first package's name and
 * start date in the fragment's content area. A null response, a missing packageList or anything
 * thrown while filling the view becomes an exception that is only logged. API errors are logged
 * too, so the page keeps whatever text it already had.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.Context;

import lib.json.ApiResponse;
import lib.json.JsonArray;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.MemberPackage;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.MemberPackageApi;

class PackageListHandler extends MemberPackageApi {
    // Enclosing member fragment
    final MemberFragment memberFragment;
    // Context used to resolve the display strings
    final Context context;

    PackageListHandler(MemberFragment memberFragment, Context callbackContext, Context contextForApi) {
        super(callbackContext);

        this.memberFragment = memberFragment;
        // callbackContext goes to the API base class; contextForApi is kept only for string
        // resources.
        this.context = contextForApi;
    }

    /**
     * Handle successful response.
     */
    @Override
    protected void onSuccess(ApiResponse apiResponse) {
        try {
            // Throwing sends a null response into the same catch as every other failure, where it
            // is only logged.
            if (apiResponse == null) {
                throw new Exception("response==null.");
            }
            Logger.debug(memberFragment.tag, "MemberPackageListGetAPI=" + apiResponse);

            JsonArray jsonArray = apiResponse.optJsonArray("packageList");
            if (jsonArray == null) {
                throw new Exception("contentList==null." + "response has no packageList .");
            }
            int size;
            size = jsonArray.length();
            // Stored before the size check, so an empty list still replaces the previous response.
            memberFragment.packageListResponse = apiResponse;
            if (size > 0) {
                // Only index 0 is shown; with three packages, just the first one's name and date
                // appear.
                int curPackagePos = 0;
                final MemberPackage curMemberPackage = new MemberPackage(jsonArray.optJsonObject(curPackagePos));
                // The resource text holds a ******** placeholder that is replaced by the package
                // name; the start date below is filled the same way.
                String payCenterType = context.getResources().getString(R.string.using_payType).replace("********", curMemberPackage.name);
                memberFragment.contentFragment2.showPayType(memberFragment.getActivity(), payCenterType);
                String startDate = context.getResources().getString(R.string.type_start_date).replace("********", curMemberPackage.dateTime);
                memberFragment.contentFragment2.showDate(memberFragment.getActivity(), startDate);
            }
        } catch (Exception e) {
            Logger.error(memberFragment.tag, "" + CommonUtils.formatStackTrace(e));

        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, int i) {
        // Errors produce debug logs only; nothing is shown to the user and packageListResponse
        // keeps its old value.
        Logger.debug(memberFragment.tag, "MemberPackageListGetAPI statusCode=" + errorCode);
        Logger.debug(memberFragment.tag, "MemberPackageListGetAPI code = " + i);
    }
}
