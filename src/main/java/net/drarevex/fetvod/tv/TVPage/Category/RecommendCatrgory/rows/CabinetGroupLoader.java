/*
 * Requests a grouped cabinet listing for one menu and turns each content group in the reply into a
 * Leanback ListRow appended to resultRows. The constructor starts the request at once through
 * CabinetListRequestV2. On success that request calls parseGroupedResponse and then onComplete; on
 * failure it calls onError and then onComplete. Both hooks are empty here so that subclasses can
 * react. Each group shows at most 15 posters, followed by a "more" poster when the group holds 15
 * or more items.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ArrayObjectAdapter;

import java.util.ArrayList;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class CabinetGroupLoader {
    /**
     * Log tag, also read by CabinetListRequestV2 through owner.tag.
     */
    String tag = CabinetGroupLoader.class.getSimpleName();
    Context context;
    ArrayObjectAdapter resultRows;

    int menuId = 1;

    /**
     * loadPage raises this to at least pageIndex + 1; with pageIndex 0 it stays 15.
     */
    int defaultPageSize = 15;

    public int pageIndex = 0;
    public int pageSize = 15;
    public int pageLimit = 15;

    public CabinetGroupLoader(Context context, ArrayObjectAdapter resultRows, int menuId) {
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
        if (defaultPageSize < pageIndex + 1) {
            defaultPageSize = pageIndex +1;
        }
        // The offset is pageSize - pageLimit, so 15 - 15 = 0 and the first page starts at offset 0
        // with a limit of pageLimit (15).
        new CabinetListRequestV2(this, context, menuId, pageSize - pageLimit, pageLimit);
    }

    /**
     * A null response is turned into a JsonException, so it ends in the same log-only path as a
     * parse error. A NullPointerException raised during parsing is also caught. In both cases any
     * groups appended before the failure stay in resultRows and no exception reaches the caller.
     */
    void parseGroupedResponse(ApiResponse jsonObject){
        try {
            if(jsonObject != null){
                    int tCount = jsonObject.n("tCount");
                    JsonArray array = jsonObject.o("contentGroupList");

                    int len = array.a();
                    Logger.debug(tag, "tCount:"+tCount +" len:"+ len);
                    for(int i = 0; i < len;i++) {
                        ApiResponse contentGroupObj = array.f(i);

                        String title = contentGroupObj.r("title");
                        int templateId = contentGroupObj.n("templateId");
                        int imageType = contentGroupObj.n("imageType");

                        JsonArray contentListObj = contentGroupObj.o("contentList");
                        int contentListLen = contentListObj.a();
                        Logger.debug(tag, "["+i+"]title:"+title+" templateId:"+templateId+" imageType:"+imageType+ "contentListLen:"+contentListLen);
                        // A fresh presenter and adapter per group, so every row owns its own item
                        // list.
                        VerticalPresenter presenter
                                = new VerticalPresenter(context);
                        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);
                        for(int j = 0; j < contentListLen ;j++) {
                            // Caps a row at 15 posters: a group of 20 items shows items 0 to 14.
                            if(j == 15) break;
                            Poster cardV1 = new Poster(contentListObj.o(j));
                            // Position is the card's index within its own row.
                            cardV1.position = j;
                            Logger.debug(tag, "CatrgoryCabinetList chineseName:"+cardV1.chineseName);
                            listRowAdapter.add(cardV1);
                        }
                        // With 15 or more items a trailing more poster is appended. It records url
                        // fcabinet/get, the group's title, templateId and imageType, and menuId in
                        // position instead of a row index. A group of exactly 15 items therefore
                        // yields 16 cards.
                        if( contentListLen >= 15){
                            Poster headerItem = new Poster();
                            headerItem.englishName = "";
                            headerItem.url = "fcabinet/get";
                            headerItem.chineseName = title;
                            headerItem.position = menuId;
                            headerItem.templateId = templateId;
                            headerItem.contentType = imageType;
                            headerItem.more = 1;
                            // The tag lists are empty rather than null for this synthetic card.
                            headerItem.paymentTagList = new ArrayList<>();
                            headerItem.propertyTagList = new ArrayList<>();
                            Logger.debug(tag, "CatrgoryCabinetList more title:"+title+" templateId:"+templateId+" imageType:"+imageType);
                            listRowAdapter.add(headerItem);
                        }
                        // A group with an empty contentList adds no row; its presenter and adapter
                        // are dropped.
                        if(contentListLen > 0){
                            HeaderItem header = new HeaderItem(title);
                            resultRows.add(new ListRow(header, listRowAdapter));
                        }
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
     * Called by CabinetListRequestV2 after every success and every failure; empty here for
     * subclasses to override.
     */
    public void onComplete(){

    }
    /**
     * Receives the failure message just before onComplete; empty here.
     */
    public void onError(String error){

    }
}
