/*
 * Routes ContentList request results back to the DigitalCollectionRow that created it. Success
 * goes to handleResponse; an error is logged and still advances the row's page counter.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.ContentList;

class DigitalCollectionRequest extends ContentList {
    final DigitalCollectionRow row;

    DigitalCollectionRequest(DigitalCollectionRow row, Context context, int category, int total, int size) {
        super(context, category, total, size);
        this.row = row;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        row.handleResponse(response);
    }

    @Override
    protected void onError(int code, String msg) {
        Logger.error(row.logTag, "NextGet TVDigitalCollectionList play list onError:" + msg);
        // Increments first, so a row at -1 reports 0, matching the step at the end of
        // handleResponse.
        row.onPageAdvanced(++row.pageIndex);
    }
}
