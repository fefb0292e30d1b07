/*
 * Requests a recommendation list for one menu through CabinetListRequest and appends a single
 * recommend_title row of RecommendPresenter cards to resultRows. The request starts in the
 * constructor. CabinetListRequest calls parseResponse and then onComplete on success, and onError
 * and then onComplete on failure. Both hooks are empty here so that subclasses can react.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ArrayObjectAdapter;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.CardView.RecommendPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class RecommendLoader {
    String tag = RecommendLoader.class.getSimpleName();
    Context context;
    ArrayObjectAdapter resultRows;

    int menuId = 1;

    int defaultPageSize = 15;

    public int pageIndex = 0;
    public int pageSize = 15;
    public int pageLimit = 15;

    public RecommendLoader(Context context, ArrayObjectAdapter resultRows, int menuId) {
        this.menuId = menuId;
        this.context = context;
        this.resultRows = resultRows;
        Logger.error(tag, "20190918 Request fcabinet/list (API) menuId:"+menuId);

        // Holds the lock on the shared adapter only while loadPage builds and issues the request.
        synchronized (resultRows){
            loadPage(menuId);
        }
    }

    /**
     * loadOnePage
     */
    private void loadPage(int menuId) {
        // Raises defaultPageSize to at least pageIndex + 1; with pageIndex 0 it stays 15.
        if (defaultPageSize < pageIndex + 1) {
            defaultPageSize = pageIndex +1;
        }
        // The offset is pageSize - pageLimit, which is 15 - 15 = 0, and the limit is pageLimit
        // (15).
        new CabinetListRequest(this, context, menuId, pageSize - pageLimit, pageLimit);
    }

    /**
     * Every contentList entry becomes a card; unlike CabinetGroupLoader, there is no 15-item cap
     * and no more card. A null response or a missing contentList throws into the local catch, and
     * a NullPointerException is caught as well, so a failure only logs and adds no row.
     */
    void parseResponse(ApiResponse jsonObject){
        try {
            if(jsonObject != null){
                JsonArray array = jsonObject.o("contentList");
                if (array == null) {
                    throw new JsonException("Json Object is null.");
                }
                RecommendPresenter presenter
                        = new RecommendPresenter(context);
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);
                Logger.debug(tag, "RecommendGetAPI len:"+array.a());

                for(int j = 0;j < array.a();j++) {
                    Poster content = new Poster(array.o(j));
                    content.position = j;
                    // Every card is stamped version 2, whatever the menu.
                    content.version = 2;
                    listRowAdapter.add(content);
                }
                // An empty list adds no row.
                if( array.a() > 0){
                    HeaderItem header = new HeaderItem(context.getString(R.string.recommend_title));
                    resultRows.add(new ListRow(header, listRowAdapter));
                }
            }else {
                throw new JsonException("Response is null.");
            }
        } catch (NullPointerException e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        } catch (JsonException e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }
    }
    /**
     * Called by CabinetListRequest after every success and every failure; empty here for
     * subclasses to override.
     */
    public void onComplete(){

    }
    public void onError(String error){

    }
}
