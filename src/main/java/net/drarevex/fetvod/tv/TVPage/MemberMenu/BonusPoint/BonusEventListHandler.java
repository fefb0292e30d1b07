/*
 * Turns the bonus event list response into one row of cards at the top of a shared rows adapter.
 * BonusEventListLoader creates it and passes itself in, so the loader's tag, context and onResult
 * hook are shared here. The response's "bonusGetEventList" array becomes BonusPoint cards in a
 * single ListRow, which is inserted at index 0. An empty list also reports 0 to the loader. An
 * HTTP 500 error shows the network-error dialog, and other errors are only logged.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ArrayObjectAdapter;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.BonusEventListCallback;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.BonusPoint;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.presenter.FilterIconCardPresenter;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service.BonusActivity;

import lib.json.ApiResponse;
import lib.json.JsonArray;

class BonusEventListHandler extends BonusEventListCallback {

    final BonusEventListLoader loader;
    final ArrayObjectAdapter rowsAdapter;

    /**
     * oldSize and append go unchanged to the base callback; the loader passes its page size minus
     * 15 and a fixed 15.
     */
    BonusEventListHandler(BonusEventListLoader loader, Context context, int oldSize, int append, ArrayObjectAdapter rowsAdapter) {
        super(context, oldSize, append);
        this.loader = loader;
        this.rowsAdapter = rowsAdapter;
    }

    @Override
    protected void onSuccess(ApiResponse object) {
        Logger.debug(loader.tag, "response = " + object.toString());
        try {
            // If the key is missing or the array cannot be parsed, control jumps to the catch
            // below, which only logs, so no row is added.
            JsonArray json = new JsonArray(object.getString("bonusGetEventList"));
            ArrayList<BonusPoint> points = new ArrayList<>();
            // The row always goes in at index 0, ahead of any rows already in the adapter.
            final int rowsPosition = 0;
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new FilterIconCardPresenter());
            for (int i = 0; i < json.length(); i++) {

                BonusActivity activity = new BonusActivity(json.getJSONObject(i));
                // With start A and end B the label reads "活動期間:A~B".
                final String strPeriod = String.format("活動期間:%s~%s", activity.startDate, activity.endDate);
                // Type 1 marks an event card; UsePresentListHandler builds its present cards with
                // type 2.
                final BonusPoint point = new BonusPoint(1, activity.activityId, activity.name, activity.eventWord, strPeriod, activity.bigImageUrl, activity.tag, activity.tagInfo);
                listRowAdapter.add(point);
                points.add(point);
            }

            HeaderItem listRowHeader;
            // An empty array still adds a row, with a "no news" header and no cards, and only this
            // branch calls loader.onResult(0).
            if (json.length() <= 0) {
                listRowHeader = new HeaderItem(0L, "目前沒有任何集點消息");
                loader.onResult(0);
            } else {
                listRowHeader = new HeaderItem(0L, "");
            }

            ListRow listRow = new ListRow(listRowHeader, listRowAdapter);
            rowsAdapter.add(rowsPosition, listRow);
            // The range starts at the inserted row's position and its length is the number of
            // cards parsed.
            rowsAdapter.notifyItemRangeChanged(rowsPosition, points.size());
        } catch (Exception e) {
            Logger.error(loader.tag, "Exception = " + e.toString());
        }
    }

    @Override
    public void onError(int statusCode, String errorCode, int systemStatusCode) {
        super.onError(statusCode, errorCode, systemStatusCode);
        Logger.info(loader.tag, "onError statusCode = " + statusCode);
        Logger.info(loader.tag, "onError message = " + errorCode);
        Logger.info(loader.tag, "onError code = " + systemStatusCode);

        // Only HTTP 500 shows the dialog; every other status is handled by the base class and the
        // logging above.
        if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.show(loader.context, loader.context.getString(R.string.net_wrong), false);
        }
    }
}
