/*
 * Fills the first row of a Leanback rows adapter with one card per member event from a response,
 * or with an empty row under a no-news header. Each JSON event becomes a BonusEventSummary, then a
 * BonusPoint added to an IconCardPresenter row. An empty list also calls the owner's onEmpty hook
 * with 0, and a status 500 error shows a network error dialog.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import java.util.ArrayList;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.BonusPoint;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.MemberEventListCallback;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.presenter.IconCardPresenter;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service.BonusEventSummary;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;

class BonusPointListCallback extends MemberEventListCallback {

    final androidx.leanback.widget.ArrayObjectAdapter rowsAdapter;
    final BonusPointPageBase owner;

    BonusPointListCallback(BonusPointPageBase owner, Context context, int pageIndex, int rowNum, androidx.leanback.widget.ArrayObjectAdapter rowsAdapter) {
        super(context, pageIndex, rowNum);
        this.owner = owner;
        this.rowsAdapter = rowsAdapter;
    }

    @Override
    protected void onSuccess(ApiResponse res) {
        Logger.debug(owner.tag, "response = " + res.toString());

        try {
            // A parsing failure or any later exception is logged and stops the update, so no row
            // is added in that case.
            JsonArray jsonArray = new JsonArray(res.get("memberEventList"));
            BonusPoint point;
            ArrayList<BonusPoint> pointSet = new ArrayList<>();

            androidx.leanback.widget.ArrayObjectAdapter iconCardsRowAdapter = new androidx.leanback.widget.ArrayObjectAdapter(new IconCardPresenter());


            // Cards are added in response order.
            for (int i = 0; i < jsonArray.length(); i++) {
                BonusEventSummary summary = new BonusEventSummary(jsonArray.getObject(i));
                String.format("活動期間:%s~%s", summary.startDate, summary.endDate);

                // The first argument is always 0 and the end date is always empty. IconCardPresenter
                // shows redeemDate as the card image and amount / note as the tag.
                point = new BonusPoint(0, summary.id, summary.name, summary.companyName, "", summary.smallImageUrl, summary.tag, summary.tagInfo);
                iconCardsRowAdapter.add(point);
                pointSet.add(point);
            }

            HeaderItem anHeader;
            // The row is added even when the list is empty, so the header text is what the user
            // sees.
            if (jsonArray.length() <= 0) {
                anHeader = new HeaderItem(0L, "目前沒有任何最新消息");
                owner.onEmpty(0);
            } else {
                anHeader = new HeaderItem(0L, "");
            }

            ListRow anList = new ListRow(anHeader, iconCardsRowAdapter);
            // The row is inserted at index 0, ahead of any rows already in the adapter. The change
            // notice then covers as many positions as there are events, for example positions 0 to
            // 5 for six events.
            rowsAdapter.add(0, anList);
            rowsAdapter.notifyItemRangeChanged(0, pointSet.size());

        } catch (Exception e) {
            Logger.error(owner.tag, "Exception = " + e.toString());
        }
    }

    @Override
    public void onError(int status, String errMsg, int source) {
        super.onError(status, errMsg, source);

        Logger.info(owner.tag, "onError statusCode = " + status);
        Logger.info(owner.tag, "onError message = " + errMsg);
        Logger.info(owner.tag, "onError code = " + source);

        // Only status 500 shows a dialog, and a failure while showing it is ignored; other errors
        // are only logged after the superclass handles them.
        if (status == 500) {
            try {
                new DialogHelper();
                DialogHelper.show(owner.context, owner.context.getString(R.string.net_wrong), false);
            } catch (Exception ex) {
            }
        }
    }
}
