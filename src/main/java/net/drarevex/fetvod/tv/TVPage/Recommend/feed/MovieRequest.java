/*
 * Fetches the newest titles and writes them as one ListRow at a fixed index of the shared rows
 * adapter. The constructor calls requestPage under the adapter's lock; NewGetCallback caches a
 * successful response in SettingsPrefs and passes it to handleResponse, which builds the cards and
 * then calls onFinish. On a request error the callback calls onRequestError and then onFinish, so
 * onFinish follows either outcome.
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

public class MovieRequest {

    Context context;
    String tag = MovieRequest.class.getName();
    androidx.leanback.widget.ArrayObjectAdapter rowsAdapter;
    public int pageSize = 15;
    public int requestCount = 0;
    public boolean enabled = true;
    /**
     * Initialised from pageSize when the object is built, so it starts at 15; requestPage can
     * raise it.
     */
    int limit = pageSize;

    private ArrayList<Poster> posters;


    public MovieRequest(Context context, androidx.leanback.widget.ArrayObjectAdapter rowsAdapter) {
        this.context = context;
        this.rowsAdapter = rowsAdapter;



        // The request is started while holding the adapter's monitor, matching the other feed
        // loaders.
        synchronized (rowsAdapter) {
            requestPage();
        }
    }


    public void handleResponse(ApiResponse apiResponse) {
        Logger.debug(tag, "NewGetAPI MOVIE response" + apiResponse);

        try {

            if (apiResponse == null) {
                throw new Exception("response is null.");
            }

            // A missing contentList is thrown as an exception and logged in the catch below, so
            // the adapter is not changed.
            JsonArray contentList = apiResponse.o("contentList");
            if (contentList == null) {
                throw new Exception("contentList is null.response no has :contentList.");
            }

            int len = contentList.a();
            VerticalPresenter recommendCardPresenter = new VerticalPresenter(context);
            androidx.leanback.widget.ArrayObjectAdapter listRowAdapter = new androidx.leanback.widget.ArrayObjectAdapter(recommendCardPresenter);

            Logger.debug(tag, "NewGetAPI MOVIE len" + len);

            // Each entry becomes a Poster whose position is its index in contentList.
            for (int position = 0; position < len; position++) {

                Poster poster = new Poster(contentList.o(position));
                poster.position = position;

                listRowAdapter.add(poster);
            }

            try {
                // Adds a more card routed to new/get when count exceeds 15, e.g. count 30 with 15
                // entries gives 16 cards; reading count has its own guard, so a bad count only
                // drops this card.
                if (apiResponse.n("count") > 15) {
                    Poster moreItem = new Poster();
                    moreItem.englishName = context.getString(R.string.newest_title);
                    moreItem.contentType = 1;
                    moreItem.url = "new/get";
                    moreItem.more = 1;
                    moreItem.paymentTagList = new ArrayList<>();
                    moreItem.propertyTagList = new ArrayList<>();
                    listRowAdapter.add(moreItem);

                }

            } catch (Exception e) {
            }


            // Only a non-empty list writes the row. replace overwrites an existing slot, so the
            // adapter must already hold an item at INT_1_127, or the exception is caught and
            // logged.
            if (len > 0) {
                HeaderItem headerItem = new HeaderItem(AppConstants.INT_1_127, context.getString(R.string.newest_title));
                rowsAdapter.replace(AppConstants.INT_1_127, new ListRow(headerItem, listRowAdapter));
                rowsAdapter.notifyItemRangeChanged(AppConstants.INT_1_127, len);
            }
        } catch (Exception e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }
        // Reached after the row is written and after any caught exception.
        onFinish();
    }

    public void requestPage() {
        // limit only grows, to requestCount + 1 once requestCount reaches it; requestCount 15
        // gives limit 16.
        if (limit < requestCount + 1) {
            limit = requestCount + 1;
        }

        // The request below is built with fixed values: mode 1, page 1, offset 0, limit 15 and
        // flag false.
        new NewGetCallback(this, context, 1, 1, 0, 15, false);
    }

    /**
     * Empty hook; NewGetCallback passes it the error message before calling onFinish.
     */
    public void onRequestError(String message) {
    }

    /**
     * Empty hook; handleResponse and NewGetCallback's error path both end here.
     */
    public void onFinish() {
    }
}
