/*
 * Handles one present-list response for a single point range. The "bonusUsePresentList" array
 * becomes BonusPoint cards in a ListRow whose header id is the range's status code. insertRow puts
 * that row before the first row with a higher id, so the rows stay sorted however the responses
 * arrive. A missing key adds nothing, and other exceptions still add an empty row whose header
 * shows the raw list value. An HTTP 500 error shows the network-error dialog.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ArrayObjectAdapter;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.BonusPoint;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.UsePresentListCallback;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.presenter.IconCardPresenter;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service.BonusPresent;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;

class UsePresentListHandler extends UsePresentListCallback {

    final TextRowPresenterBase owner;
    final int status;
    final String title;
    final ArrayObjectAdapter rowsAdapter;

    /**
     * min, max, oldSize and append go unchanged to the base callback; status and title are only
     * used to build and place the row.
     */
    UsePresentListHandler(TextRowPresenterBase owner, Context context, int oldSize, int append, int min, int max, int status, String title, ArrayObjectAdapter rowsAdapter) {
        super(context, oldSize, append, min, max);
        this.owner = owner;
        this.status = status;
        this.title = title;
        this.rowsAdapter = rowsAdapter;
    }

    @Override
    protected void onSuccess(ApiResponse object) {

        Logger.debug(owner.tag, "response = " + object.toString());

        try{
            // Without this key no row is added and owner.onResult is not called.
            if(object.has("bonusUsePresentList")){
                ArrayList<BonusPoint> points = new ArrayList<>();
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new IconCardPresenter());
                // json starts out empty, so if the array itself fails to parse, its length is 0
                // and the "no exchange" header is shown.
                JsonArray json = new JsonArray();
                try {
                    json = new JsonArray(object.getString("bonusUsePresentList"));
                    for (int i = 0; i < json.length(); i++) {
                        BonusPresent tresent = new BonusPresent(json.getJSONObject(i));
                        // Type 2 marks a present card; 300 required points, for example, give the
                        // label "300 點", and the stock text reads "尚餘數量：N".
                        BonusPoint point = new BonusPoint(2, tresent.presentId, tresent.requestPoint + " 點", tresent.presentName, "尚餘數量：" + tresent.countRemain, tresent.bigImageUrl, tresent.tag, tresent.spareText);
                        listRowAdapter.add(point);
                        points.add(point);
                    }
                } catch (JsonException e) {
                    Logger.error(owner.tag, "" + CommonUtils.formatStackTrace(e));
                }

                HeaderItem listRowHeader = null;
                // An empty result gives the header title + "目前沒有任何兌換" and reports 0 for this
                // status.
                if (json.length() <= 0) {
                    listRowHeader = new HeaderItem(status, title +"目前沒有任何兌換");
                    owner.onResult(status, 0);
                } else {
                    listRowHeader = new HeaderItem(status, title);
                }

                ListRow listRow = new ListRow(listRowHeader, listRowAdapter);
                int index = insertRow(listRow);
                rowsAdapter.notifyItemRangeChanged(index, points.size());
            }
        }
        catch (Exception e) {
            // Other failures, for example while building a BonusPresent, still add an empty row
            // for this status, headed by the title and the raw value of the key, and report 0.
            String msg = object.optString("bonusUsePresentList");

            HeaderItem listRowHeader = new HeaderItem(status, title + " " + msg);
            owner.onResult(status, 0);

            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new IconCardPresenter());
            ArrayList<BonusPoint> points = new ArrayList<>();

            ListRow listRow = new ListRow(listRowHeader, listRowAdapter);
            int index = insertRow(listRow);
            rowsAdapter.notifyItemRangeChanged(index, points.size());

            Logger.error(owner.tag, "Exception = " + e.toString());
        }
    }

    /**
     * Walks the rows until it finds a ListRow whose header id is greater than status, and inserts
     * there; if there is none, it appends. With ids 0, 2 and 3 present and status 1, the row goes
     * to index 1. A row with the same id goes after any existing ones.
     */
    private int insertRow(ListRow listRow) {
        int index = 0;
        for (; index < rowsAdapter.size(); index++) {
            Object row = rowsAdapter.get(index);
            // Rows that are not ListRows, or have no header, never stop the search.
            if (row instanceof ListRow && ((ListRow) row).getHeaderItem() != null
                    && ((ListRow) row).getHeaderItem().getId() > status) {
                break;
            }
        }
        rowsAdapter.add(index, listRow);
        return index;
    }

    @Override
    public void onError(int statusCode, String errorCode, int systemStatusCode) {
        super.onError(statusCode, errorCode, systemStatusCode);
        Logger.info(owner.tag, "onError statusCode = " + statusCode);
        Logger.info(owner.tag, "onError message = " + errorCode);
        Logger.info(owner.tag, "onError code = " + systemStatusCode);

        // Only HTTP 500 shows the dialog, using the owner's context.
        if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.show(owner.context, owner.context.getString(R.string.net_wrong), false);
        }
    }
}
