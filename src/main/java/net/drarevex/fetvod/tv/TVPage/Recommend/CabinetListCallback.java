/*
 * Handles the cabinet member-list API call for CabinetMoreActivity. Success hands the response to
 * onCabinetListLoaded, and an error builds a notice dialog whose dismissal finishes the activity.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.content.Context;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.api.CabinetMemberlistApi;

class CabinetListCallback extends CabinetMemberlistApi {
    final CabinetMoreActivity activity;


    CabinetListCallback(CabinetMoreActivity more, Context c) {
        super(c);
        activity = more;
    }


    @Override
    protected void onSuccess(lib.json.ApiResponse response) {
        // Null and malformed responses are handled inside onCabinetListLoaded.
        activity.onCabinetListLoaded(response);
    }

    @Override
    protected void onErrorMessage(String errMsg) {
        // The server's errMsg is not used; the dialog always shows the fixed "oopsnothing_txt"
        // string.
        CustomDialog dialog = new CustomDialog(activity.activity, activity.activity.getResources().getString(R.string.oopsnothing_txt), false, R.drawable.notice, new CabinetErrorDismissListener(this));
    }
}
