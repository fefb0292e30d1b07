/*
 * Routes WantListApi results back to the WantListRow that created it. Success goes to
 * handleResponse; an error runs the parent handler, is logged and is reported to the row.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.WantListApi;

class WantListRequest extends WantListApi {
    final WantListRow row;

    WantListRequest(WantListRow row, Context context, int category, int total, int size) {
        super(context, category, total, size);
        this.row = row;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        row.handleResponse(response);
    }

    @Override
    protected void onError(String msg, int off) {
        super.onError(msg, off);
        Logger.error(row.logTag, "NextGet WantListAPI play list onError:" + msg);
        // There is no increment here, unlike the success path, so the row's pageIndex is reported
        // unchanged.
        row.onPageAdvanced(row.pageIndex);
    }
}
