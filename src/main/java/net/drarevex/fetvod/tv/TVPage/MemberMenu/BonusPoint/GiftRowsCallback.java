/*
 * Takes the answer to one present-list request and puts it into its row of the gift view.
 * onSuccess turns each present into a BonusPoint card and replaces row pageType of the shared rows
 * adapter with a new ListRow. For an empty list it blanks the header, raises the builder's
 * pageCount and calls onItemBound(pageType, 0). onError shows a network dialog for one code and
 * logs the rest.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ArrayObjectAdapter;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.BonusPoint;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.PresentListByFilterCallback;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.presenter.IconCardPresenter;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service.BonusPresentUsage;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;

class GiftRowsCallback extends PresentListByFilterCallback {
    final ArrayObjectAdapter rowsAdapter;
    final GiftRowsBuilder builder;
    final String header;
    final int pageType;

    /**
     * pageIndex is the start offset and pageSize the count sent with the request. pageType is the
     * row index to fill and also becomes the header id.
     */
    GiftRowsCallback(GiftRowsBuilder giftRowsBuilder, Context context, int pageIndex, int pageSize, int presentStatus, int pageType, String header, ArrayObjectAdapter rowsAdapter) {
        super(context, pageIndex, pageSize, presentStatus);
        this.builder = giftRowsBuilder;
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
                BonusPresentUsage item = new BonusPresentUsage(presentList.f(i));
                // The card shows the serial after a "序號:" label and the dates as start-end, so
                // start A and end B give "A-B". The image URL, tag and spare text are passed on
                // unchanged.
                BonusPoint bonusPoint = new BonusPoint(0, item.id, item.name, String.format("序號:%s", item.serial), String.format("%s-%s", item.startDate, item.endDate), item.bigImageUrl, item.tag, item.spareText);
                listRowAdapter.add(bonusPoint);
                list.add(bonusPoint);
            }
            HeaderItem header = null;
            if (presentList.a() > 0) {
                // The header id equals the row index; RowSelectedPager reads it back through
                // row.getId() as the row type.
                header = new HeaderItem(this.pageType, this.header);
            } else {
                GiftRowsBuilder giftRowsBuilder = this.builder;
                giftRowsBuilder.pageCount++;
                header = new HeaderItem(this.pageType, "");
                // With GiftPager this sets values[pageType] to 0, so selecting in this row no
                // longer requests more.
                this.builder.onItemBound(this.pageType, 0);
            }
            ListRow myGiftRow = new ListRow(header, listRowAdapter);
            // replace() depends on the four rows the builder seeded. notifyItemRangeChanged then
            // takes the card count as the range length, starting at that row index.
            this.rowsAdapter.replace(this.pageType, myGiftRow);
            this.rowsAdapter.notifyItemRangeChanged(this.pageType, list.size());
            // Every row came back empty: show a single placeholder row instead
            if (this.builder.pageCount > 2) {
                ListRow myGiftRow2 = new ListRow(new HeaderItem(0L, "您尚未兌換禮物"), listRowAdapter);
                this.rowsAdapter.replace(0, myGiftRow2);
                // Removes positions 1 to 3, leaving only the placeholder row at index 0.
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
        // Only reqId 500 raises the net_wrong dialog; any other value is only logged.
        if (reqId == 500) {
            new DialogHelper();
            Context context = this.builder.context;
            DialogHelper.show(context, context.getString(R.string.net_wrong), false);
        }
    }
}
