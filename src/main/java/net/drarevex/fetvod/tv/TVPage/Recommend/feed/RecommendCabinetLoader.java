/*
 * Requests the cabinet list and inserts one row per cabinet into the shared rows adapter. Rows go
 * in at the position the adapter had reached when the loader was created. The constructor records
 * that position in rowIndex and sends a RecommendGetRequest, whose success calls parseCabinets and
 * whose error calls onLoadComplete directly. parseCabinets walks the cabinets, and addCabinetRow
 * builds and inserts each row and advances rowIndex. onLoadComplete is the hook that subclasses
 * override to run the next step.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.app.Activity;
import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import java.util.ArrayList;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class RecommendCabinetLoader {
    Activity activity;
    ArrayObjectAdapter rowsAdapter;
    static String tag = "k";
    public int cabinetId = -1;
    public int offset = 0;
    public int pageSize = 15;
    public int count = 0;
    public boolean hasMore = true;
    int limit = 15;
    private ArrayList<Poster> posters;
    /**
     * Insertion index for the next cabinet row. It starts at the adapter size at construction and
     * grows by one per inserted row, so cabinets keep response order.
     */
    int rowIndex;

    public RecommendCabinetLoader(Activity launchActivity, ArrayObjectAdapter rowsAdapter) {
        this.activity = launchActivity;
        this.rowsAdapter = rowsAdapter;
        synchronized (rowsAdapter) {
            // Read under the lock, before the request exists. Example: with 5 rows present,
            // cabinets A, B and C land at indices 5, 6 and 7, even if other rows are appended
            // before the response arrives.
            rowIndex = rowsAdapter.size();//計算array row location
            loadCabinets();//call cabinetlistApi
        }
    }


    void parseCabinets(ApiResponse response) {
        try {
            // A null response is logged and still ends in onLoadComplete.
            if (response == null) throw new JsonException("Response is null.");
            Logger.debug(tag, " CabinetListAPI:" + response);
            JsonArray cabinetlist = response.o("cabinetListDetail");
            if (cabinetlist == null) throw new JsonException("Json Object is null.");
            int len = cabinetlist.a();
            // An empty cabinet list adds no rows but still reaches onLoadComplete.
            if (len > 0) {
                //loop cabinet 各区
                for (int i = 0; i < len; i++) {
                    // Only JsonException is caught per cabinet, so a bad entry is logged and skipped. Any
                    // other exception ends the loop and is caught below.
                    try {
                        int cabinetId = cabinetlist.o(i).d("cabinetId");
                        int count = cabinetlist.o(i).d("count");
                        String title = cabinetlist.o(i).h("name");
                        JsonArray cabinetContentListOb = cabinetlist.o(i).o("cabinetList");
                        addCabinetRow(activity, cabinetId, title, count, rowsAdapter, cabinetContentListOb);
                    } catch (JsonException e) {
                        Logger.error(tag, "CabinetListAPI :" + CommonUtils.formatStackTrace(e));
                    }
                }
            }
        } catch (JsonException e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
            Logger.error(tag, "process API(recommend/get) response occur a exception. Exception  = " + e.toString());
        } catch (Exception e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }
        // Reached after every outcome above, since neither catch block rethrows.
        onLoadComplete();
    }


    public void loadCabinets() {
        // The request reports back through parseCabinets or onLoadComplete.
        RecommendGetRequest request = new RecommendGetRequest(this, activity);//Api CabinetList
    }

    /**
     * 單獨新增 Cabinet 列
     */
    private void addCabinetRow(Context context, int cabinetId, String title, int count, ArrayObjectAdapter rowsAdapter, JsonArray chArray) {
        ArrayObjectAdapter cardRowAdapter;
        try {
            Logger.debug(tag, " CabinetListAPI cabinetList:" + chArray);
            VerticalPresenter verticalPresenter = new VerticalPresenter(context);
            // Each cabinet gets its own card adapter of VerticalPresenter cards.
            cardRowAdapter = new ArrayObjectAdapter(verticalPresenter);
            Poster poster;
            // A null content list throws here, so that cabinet gets no row and rowIndex does not
            // advance.
            if (chArray == null) throw new JsonException("Json Object is null.");
            int len = chArray.a();
            for (int i = 0; i < len; i++) {
                Logger.debug(tag, title + " Content[" + i + "]:" + chArray.o(i));
                poster = new Poster(chArray.o(i));
                poster.position = i; // 用來儲存圖片在每行中的排序
                cardRowAdapter.add(poster);
            }
            // 若數量超過十五個, 則顯示 MoreCard
            if (count > 15) {
                // count is the cabinet's total. Above 15, a More card is appended that carries
                // cabinetId as contentId and url cabinet/memberlist, matching
                // RecommendPageFragment's cabinet branch, which reads contentId. Example: count 30
                // with 15 entries gives 16 cards.
                try {
                    Poster mPoster;
                    mPoster = new Poster();
                    mPoster.englishName = title;      //show value on thr photo card
                    mPoster.contentId = cabinetId;      //get content_id
                    mPoster.contentType = 1;
                    mPoster.url = "cabinet/memberlist";
                    mPoster.more = 1;
                    mPoster.paymentTagList = new ArrayList<>();
                    mPoster.propertyTagList = new ArrayList<>();
                    cardRowAdapter.add(mPoster);
                } catch (Exception e) {
                }
            }
            //set header row
            HeaderItem header = new HeaderItem(rowIndex, title);
            // The header takes rowIndex as its id, so header ids follow insertion order.
            ListRow row = new ListRow(header, cardRowAdapter);
            // A cabinet with no entries and a count of 15 or less still gets an empty row here;
            // removeEmptyRows drops it when the chain ends.
            rowsAdapter.add(rowIndex, row);
            rowIndex++; // 每加入一次 cabinet, rowIndex 就會增加 1, 方便其他新增列的 index 處理
        } catch (JsonException e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
            Logger.error(tag, "process API(recommend/get) response occur a exception. Exception  = " + e.toString());
        } catch (Exception e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }
    }

    //Override more
    public void onLoadComplete() {

    }
}
