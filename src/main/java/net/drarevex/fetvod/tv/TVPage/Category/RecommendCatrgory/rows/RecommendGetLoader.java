/*
 * Requests the recommended titles for a menu through RecommendGetCallback and, on success, adds
 * them as one "recommend" row to the shared adapter. The constructor sets up the request.
 * handleResponse builds the row and calls onLoaded, while the error path goes through onError and
 * then onLoaded. Both hooks are empty here so that subclasses such as RootCategoryLoader can chain
 * the next step.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.CardView.RecommendPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class RecommendGetLoader {
    String tag = RecommendGetLoader.class.getSimpleName();
    Context context;
    ArrayObjectAdapter rowAdapter;

    int limit = 15;
    public int offset = 0;
    public int maxItems = 15;
    int menuId = 1;

    public RecommendGetLoader(Context context, ArrayObjectAdapter rowAdapter, int menuId) {
        this.context = context;
        this.rowAdapter = rowAdapter;
        this.menuId = menuId;
        Logger.error(tag, "20190918 Request frecommend/get (API) menuId:" + menuId);
        synchronized (rowAdapter) {
            requestRecommend(menuId);
        }
    }

    private void requestRecommend(int menuId) {
        int tempLimit = limit;
        int tempOffset = offset;
        // Same bump as in CategoryListLoader: limit is raised to offset + 1 only when offset has
        // reached it, and neither value is passed to the callback.
        if (tempLimit < tempOffset + 1) {
            tempOffset++;
            limit = tempOffset;
        }

        RecommendGetCallback myMenuTemplateGet = new RecommendGetCallback(this, this.context, menuId);

    }


    public void handleResponse(ApiResponse rsp) {
        final ApiResponse r = rsp;
        try {
            // A null response or a missing contentList is thrown as JsonException, so both take
            // the logging path below.
            if (r == null) {
                throw new JsonException("Response is null.");
            }


            Logger.debug(tag, "RecommendGetAPI response" + rsp);
            JsonArray contentList = r.o("contentList");

            if (contentList == null) {
                throw new JsonException("Json Object is null.");
            }

            int len = contentList.a();
            RecommendPresenter cardPresenter = new RecommendPresenter(this.context);
            ArrayObjectAdapter rowsArray = new ArrayObjectAdapter(cardPresenter);
            Logger.debug(tag, "RecommendGetAPI len:" + len);
            // Every entry becomes a card, with no 15-item cap and no "more" card; positions run
            // from 0 to len - 1.
            for (int i = 0; i < len; i++) {
                Poster content = new Poster(contentList.o(i));
                content.position = i;
                rowsArray.add(content);
            }

            // An empty list adds no row, but onLoaded still runs.
            if (len > 0) {


                ListRow myLineRows = null;

                // The header text is the fixed recommend_title string, not a value from the
                // response.
                HeaderItem myLineHeader = new HeaderItem(context.getString(R.string.recommend_title));
                myLineRows = new ListRow(myLineHeader, rowsArray);


                rowAdapter.add(myLineRows);
            }

        } catch (JsonException e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
            Logger.error(tag, "process API(recommend/get) response occur a exception. Exception  = " + e.toString());
        }
        // This also runs after a JsonException is caught. Any other exception thrown above skips it.
        onLoaded();
    }


    public void onLoaded() {
    }


    public void onError(String errorMsg) {
    }
}
