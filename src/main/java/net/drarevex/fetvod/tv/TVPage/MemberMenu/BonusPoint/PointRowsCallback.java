/*
 * Takes the answer to one point-history request and fills its row of the points view. onSuccess
 * turns each entry into a BonusPoint card and replaces row pageType of the shared rows adapter.
 * For an empty list it blanks the header, raises the builder's pageCount and calls
 * onItemBound(pageType, 0); once pageCount passes 2 a single placeholder row replaces all four.
 * onError shows a network dialog for reqId 500 and logs otherwise.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ArrayObjectAdapter;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.BonusHistoryCallback;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.BonusPoint;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.presenter.IconCardPresenter;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service.PointHistory;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;

class PointRowsCallback extends BonusHistoryCallback {
    final ArrayObjectAdapter rowsAdapter;
    final PointRowsBuilder builder;
    final String header;
    final int pageType;

    /**
     * The offset, count, status and the two point values are passed to the request. pageType is
     * the row index to fill and the header id.
     */
    PointRowsCallback(PointRowsBuilder pointRowsBuilder, Context context, int pageIndex, int pageSize, int requestStatus, int oldPoint, int newPoint, int pageType, String header, ArrayObjectAdapter rowsAdapter) {
        super(context, pageIndex, pageSize, requestStatus, oldPoint, newPoint);
        this.builder = pointRowsBuilder;
        this.pageType = pageType;
        this.header = header;
        this.rowsAdapter = rowsAdapter;
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse response) {
        Logger.debug(this.builder.tag, "response = " + response.toString());
        try {
            lib.json.JsonArray presentList = new lib.json.JsonArray(response.h("presentList"));
            List<BonusPoint> list = new ArrayList<>();
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new IconCardPresenter());
            for (int i = 0; i < presentList.a(); i++) {
                PointHistory item = new PointHistory(presentList.f(i));
                String pointDateTime = "";
                // Tag 1 labels the time as a collection time and tag 2 as an exchange time. Any
                // other tag leaves the time text empty.
                switch (item.tag) {
                    case 1:
                        pointDateTime = String.format("集點時間 : %s", item.pointDateTime);
                        break;
                    case 2:
                        pointDateTime = String.format("兌換時間 : %s", item.pointDateTime);
                        break;
                }
                // The point count gets a " 點" suffix, so 50 becomes "50 點". Image URL and spare
                // text are empty strings.
                BonusPoint bonusPoint = new BonusPoint(0, item.name, item.point + " 點", pointDateTime, "", "", item.tag, "");
                listRowAdapter.add(bonusPoint);
                list.add(bonusPoint);
            }
            HeaderItem header = null;
            if (presentList.a() > 0) {
                // Header id equals the row index, which RowSelectedPager reads back through
                // row.getId() as the row type.
                header = new HeaderItem(this.pageType, this.header);
            } else {
                PointRowsBuilder pointRowsBuilder = this.builder;
                pointRowsBuilder.pageCount++;
                header = new HeaderItem(this.pageType, "");
                // With PointPager this sets values[pageType] to 0, which stops paging for this
                // row.
                this.builder.onItemBound(this.pageType, 0);
            }
            ListRow myGiftRow = new ListRow(header, listRowAdapter);
            // replace() relies on the four rows the builder seeded. The card count is used as the
            // range length from that index.
            this.rowsAdapter.replace(this.pageType, myGiftRow);
            this.rowsAdapter.notifyItemRangeChanged(this.pageType, list.size());
            // Every row came back empty: show a single placeholder row instead
            if (this.builder.pageCount > 2) {
                ListRow myGiftRow2 = new ListRow(new HeaderItem(0L, "您尚未有任何紀錄"), listRowAdapter);
                this.rowsAdapter.replace(0, myGiftRow2);
                // Removes positions 1 to 3, leaving only the placeholder at index 0.
                this.rowsAdapter.removeItems(1, 3);
            }
        } catch (Exception e) {
            Logger.error(this.builder.tag, "Exception = " + e.toString());
        }
    }

    @Override
    public void onError(int reqId, String url, int errorCode) {
        super.onError(reqId, url, errorCode);
        Logger.info(this.builder.tag, "onError statusCode = " + reqId);
        Logger.info(this.builder.tag, "onError message = " + url);
        Logger.info(this.builder.tag, "onError code = " + errorCode);
        if (reqId == 500) {
            // Any exception from building or showing the dialog is swallowed here, so an error
            // response never propagates.
            try {
                new DialogHelper();
                DialogHelper.show(this.builder.context, this.builder.context.getString(R.string.net_wrong), false);
            } catch (Exception e) {
            }
        }
    }
}
