/*
 * Loads the main recommendation list and writes it, optionally led by an event poster, as a
 * ListRow at a fixed index of the rows adapter. The constructor logs and calls requestPage under
 * the adapter's lock; RecommendGetCallback caches a successful response in SettingsPrefs and hands
 * it to handleResponse. The event poster and, for special event types 3 and 5, the row title both
 * come from AppController.createRemoteClient. handleResponse catches only JsonException and
 * NullPointerException before calling onFinish, and the callback calls onFinish after a request
 * error.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.content.Context;
import android.text.TextUtils;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import java.util.ArrayList;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.CardView.RecommendPresenter;
import net.drarevex.fetvod.tv.Object.EventPoster;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

public class RecommendRequest{

    Context context;
    String tag = RecommendRequest.class.getName();


    androidx.leanback.widget.ArrayObjectAdapter rowsAdapter;

    public int pageIndex = -1;
    public int offset = 0;
    public int pageSize = 15;
    public int requestCount = 0;
    public boolean enabled = true;

    /**
     * Copies pageSize when the object is built, so it starts at 15; requestPage can raise it.
     */
    int limit = pageSize;

    private final int defaultLimit = 9;
    private ArrayList<Poster> posters;


    public RecommendRequest(Context context, androidx.leanback.widget.ArrayObjectAdapter rowsAdapter) {

        this.context = context;
        this.rowsAdapter = rowsAdapter;


        // The request starts while holding the adapter's monitor, matching the other feed loaders.
        synchronized (rowsAdapter) {

            Logger.error(tag, "Request recommend/get (API)");

            requestPage();
        }
    }


    public void handleResponse(ApiResponse apiResponse) {

        try {
            if (apiResponse == null) {
                throw new JsonException("Response is null.");
            }

            Logger.debug(tag, "RecommendGetAPI response" + apiResponse);
            // A missing contentList throws JsonException, which is logged below; the row is then
            // left unchanged.
            JsonArray jsonObject = apiResponse.o("contentList");

            if (jsonObject == null) {
                throw new JsonException("Json Object is null.");
            }
            int len = jsonObject.a();


            RecommendPresenter recommendCardPresenter =
                    new RecommendPresenter(
                            context
                    );

            androidx.leanback.widget.ArrayObjectAdapter listRowAdapter = new androidx.leanback.widget.ArrayObjectAdapter(recommendCardPresenter);

            Logger.debug(tag, "RecommendGetAPI len:" + len);

            try {
                // The remote-client response supplies the event poster. If it is null, toString
                // below throws NullPointerException, which the outer catch logs, and the list is
                // built without the poster.
                ApiResponse apiResponseChild = AppController.createRemoteClient();

                boolean isEventFinished = AppController.getInstance().isEventFinished();
                Logger.debug(tag, "2019GH EventPosterJSON:" + apiResponseChild + ", isFinishEvent:" + isEventFinished);
                // The event poster is added only when the response text isn't empty and the event
                // isn't finished. It goes in first, ahead of every list poster.
                if(!TextUtils.isEmpty(apiResponseChild.toString()) && !isEventFinished) {
                    try {
                        Poster eventPoster = new EventPoster(apiResponseChild);
                        Logger.debug(tag, "2019GH eventPoster:" + eventPoster.chineseName);
                        listRowAdapter.add(eventPoster);
                    }catch (NullPointerException ne){
                        Logger.error(tag, "2019GH EventPosterJSON :" + CommonUtils.formatStackTrace(ne));
                    }
                }
            }catch (NullPointerException ne){
                Logger.error(tag, "2019GH EventPosterJSON getEventPosterJSON: null");
            }

            // position is the index in contentList, not in the adapter: with an event poster
            // present, card 1 holds position 0.
            for (int i = 0; i < len; i++) {
                Poster poster = new Poster(jsonObject.o(i));
                poster.position = i;
                poster.version = 2;

                listRowAdapter.add(poster);
            }

            //request show more
            try {
                // A more card routed to recommend/get is added when count exceeds 15. It has its
                // own guard, so a bad count only drops this card.
                if (apiResponse.n("count") > 15) {
                    Poster moreItem = new Poster();
                    moreItem.englishName = context.getString(R.string.recommend_title);
                    moreItem.url = "recommend/get";
                    moreItem.contentType = 1;
                    moreItem.more = 1;
                    moreItem.version = 2;
                    moreItem.paymentTagList = new ArrayList<>();
                    moreItem.propertyTagList = new ArrayList<>();
                    listRowAdapter.add(moreItem);

                }
            } catch (Exception e) {
            }

            // Only a non-empty list writes the row; an event poster alone never does.
            if (len > 0) {
                String recommendTitle = context.getString(R.string.recommend_title);
                int currSpecialEventType = SettingsPrefs.getSpecialEventType(context);
                // Special event types 3 and 5 rename the row to eventCabinetName from the
                // remote-client response, passing recommend_title as the default value. A null
                // response throws NullPointerException, which is caught and logged, and the
                // default title is kept.
                if(currSpecialEventType == 3 || currSpecialEventType == 5){
                    try {
                        ApiResponse apiResponseChild = AppController.createRemoteClient();
                        String defaultValue = context.getString(R.string.recommend_title);
                        String eventCabinetName = apiResponseChild.a("eventCabinetName", defaultValue);
                        Logger.debug(tag, "20191114 eventCabinetName:" + eventCabinetName);
                        recommendTitle = eventCabinetName;
                    }catch (NullPointerException ne){
                        Logger.error(tag, "2019GH EventPosterJSON getEventPosterJSON: null");
                    }
                }
                HeaderItem headerItem = new HeaderItem(AppConstants.INT_0_126, recommendTitle);
                // replace overwrites an existing slot, so the adapter must already hold an item at
                // INT_0_126, or the exception ends the method before onFinish.
                rowsAdapter.replace(AppConstants.INT_0_126, new ListRow(headerItem, listRowAdapter));
                rowsAdapter.notifyItemRangeChanged(AppConstants.INT_0_126, len);

            }
        } catch (JsonException e) {


            Logger.error(tag, " JSONException " + CommonUtils.formatStackTrace(e));

            Logger.error(tag,
                    "process API(recommend/get) response occur a exception. Exception  = " + e.toString());
        } catch (NullPointerException e) {
            Logger.error(tag, "NullPointerException " + CommonUtils.formatStackTrace(e));
        }

        // Reached after success or after a caught JsonException or NullPointerException. Any other
        // exception leaves the method before this call.
        onFinish();
    }


    public void requestPage() {
        // With requestCount 0, limit stays 15 and the offset pageSize - limit is 0; requestCount
        // 15 raises limit to 16.
        if (limit < requestCount + 1) {
            limit = requestCount + 1;
        }


        // Sends mode 1, page 1, offset pageSize - limit, the current limit and flag false.
        new RecommendGetCallback(this, context, 1, 1, pageSize - limit, limit, false);

    }

    /**
     * Empty hook; RecommendGetCallback passes it the failure message before calling onFinish.
     */
    public void onRequestError(String message) {
    }

    /**
     * Empty hook, called at the end of handleResponse and after a request failure.
     */
    public void onFinish() {
    }
}
