/*
 * Routes BookingContent request results back to the BookingListRow that created it. Success goes
 * to handleResponse; an error is logged and still advances the row's page counter.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.BookingContent;

class BookingListRequest extends BookingContent {
    final BookingListRow row;

    BookingListRequest(BookingListRow row, Context context, int category, int total, int size) {
        super(context, category, total, size);
        this.row = row;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        row.handleResponse(response);
    }

    @Override
    protected void onError(int code, String msg) {
        Logger.error(row.logTag, "NextGet BookingContentListAPI play list onError:" + msg);
        // Pre-increment: a row at -1 is moved to 0 before the callback, the same step
        // handleResponse takes at its end.
        row.onPageAdvanced(++row.pageIndex);
    }
}
