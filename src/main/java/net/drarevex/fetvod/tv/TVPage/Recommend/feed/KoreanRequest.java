/*
 * Loads a list of Korean titles and writes it as one ListRow at a fixed index of the shared rows
 * adapter. The constructor starts the request while holding the adapter's lock, and
 * KoreanListCallback delivers the response to handleResponse. handleResponse ends with onFinish
 * after either building the row or logging an exception. The paging values are static, so every
 * instance shares them.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.content.Context;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import java.util.ArrayList;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class KoreanRequest {
    private static final String TAG;
    Context context;
    androidx.leanback.widget.ArrayObjectAdapter rowsAdapter;
    /**
     * Static, so shared by all instances; showMore starts false, offset starts 0, and the static
     * block sets limit to 15.
     */
    static boolean showMore;
    static int limit;
    private static int pageCursor;
    static int offset;

    static {
        TAG = "q";
        limit = 15;
    }

    public KoreanRequest(Context context, androidx.leanback.widget.ArrayObjectAdapter rowsAdapter) {

        this.rowsAdapter = rowsAdapter;
        this.context = context;

        // Starts the request while holding the adapter's monitor, the same object the other feed
        // loaders lock on.
        synchronized (rowsAdapter) {
            requestPage();
        }
    }


    public void handleResponse(ApiResponse response) {
        try {
            if (response == null) {
                throw new Exception("response is null.");
            }
            Logger.debug(TAG, " KoreanListAPI:" + response);

            // A missing contentList is handled like a null response: the exception is caught below
            // and logged, and the row is left as it was.
            JsonArray koreanList = response.o("contentList");
            if (koreanList == null) {
                throw new Exception("koreanList is null. response has no contentList.");
            }


            String count = response.r("count");
            Logger.debug(TAG, " KoreanListAPI Count:" + count);

            // Each entry becomes a Poster that keeps its index in contentList as its position.
            int len = koreanList.a();
            androidx.leanback.widget.ArrayObjectAdapter listRowAdapter = new androidx.leanback.widget.ArrayObjectAdapter(new VerticalPresenter(context));
            for (int i = 0; i < len; i++) {
                Poster poster = new Poster(koreanList.o(i));
                poster.position = i;
                listRowAdapter.add(poster);
            }

            try {
                // A trailing more card routed to korean/list is added when the server count
                // exceeds 15, e.g. count 40 with 15 entries gives 16 cards. A failure reading
                // count only drops this card.
                if (response.n("count") > 15) {
                    Poster poster = new Poster();
                    poster.englishName = context.getString(R.string.korean_title);
                    poster.contentType = 1;
                    poster.url = "korean/list";
                    poster.more = 1;
                    poster.paymentTagList = new ArrayList<>();
                    poster.propertyTagList = new ArrayList<>();
                    listRowAdapter.add(poster);

                }

            } catch (Exception localException) {
            }

            // An empty list leaves the current row at INT_2_128 untouched. replace overwrites an
            // existing slot, so the adapter must already hold an item at that index; otherwise the
            // exception is caught and logged.
            if (len > 0) {
                HeaderItem header = new HeaderItem(AppConstants.INT_2_128, context.getString(R.string.korean_title));
                rowsAdapter.replace(AppConstants.INT_2_128, new ListRow(header, listRowAdapter));
                rowsAdapter.notifyArrayItemRangeChanged(AppConstants.INT_2_128, len);
            }
        } catch (Exception e) {
            Logger.error(TAG, "TVKoreanList KoreanListAPI Exception:" + CommonUtils.formatStackTrace(e));
        }
        // Runs both after the row is written and after a caught exception.
        onFinish();
    }


    public void requestPage() {

        // Creating the callback is the only step that starts the request; the object isn't kept,
        // and its result arrives through handleResponse or, on error, onFinish.
        new KoreanListCallback(this, this.context, offset, limit, showMore);
    }


    /**
     * Empty hook that receives the request's error message.
     */
    public void onRequestError(String errorMessage) {

    }


    /**
     * Empty hook; handleResponse calls it on its way out, and KoreanListCallback calls it after an
     * error.
     */
    public void onFinish() {
    }

}
