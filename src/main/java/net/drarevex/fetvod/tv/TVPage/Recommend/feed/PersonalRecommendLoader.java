/*
 * Loads the current user's personal recommendations and appends them as a new ListRow to the rows
 * adapter. The constructor casts the given Activity to MainActivity, then calls loadRecommend
 * under the adapter's lock, and PersonalRecommendCallback returns the response to handleResponse.
 * Subclasses supply onFinish, which handleResponse calls after building the row or logging a
 * failure, and which the callback calls after an error.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.app.Activity;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import java.util.ArrayList;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class PersonalRecommendLoader{

    MainActivity mainActivity;
    String tag = PersonalRecommendLoader.class.getSimpleName();

    androidx.leanback.widget.ArrayObjectAdapter rowsAdapter;



    public int pageIndex = -1;
    public int offset = 0;
    public int pageSize = 15;
    public int requestCount = 0;
    /**
     * Copies pageSize at construction, so it starts at 15.
     */
    int limit = pageSize;


    public PersonalRecommendLoader(Activity activity, androidx.leanback.widget.ArrayObjectAdapter rowsAdapter) {

        // The cast throws ClassCastException unless the activity is a MainActivity, so only that
        // activity can host this loader.
        mainActivity = (MainActivity) activity;
        this.rowsAdapter = rowsAdapter;

        // Loading starts while holding the adapter's monitor, like the other feed loaders.
        synchronized (rowsAdapter) {
            loadRecommend();
        }
    }

    /**
     * Called after every handled response and after a request error, so subclasses can move on to
     * the next step.
     */
    public abstract void onFinish();


    public void loadRecommend() {

        // limit only grows, to requestCount + 1 once requestCount reaches it; requestCount 15
        // gives 16.
        if (limit < requestCount + 1) {
            limit = requestCount + 1;
        }
        // The device udid is read again for each request and sent along with it.
        String udid = UserPrefs.getUdid(this.mainActivity);

        // The offset is pageSize minus limit, so the defaults of 15 and 15 give offset 0 with
        // limit 15.
        new PersonalRecommendCallback(this, this.mainActivity, pageSize - limit, limit, udid);

    }


    /**
     * Final, so subclasses can't change how the row is built; they only react through onFinish.
     */
    final void handleResponse(ApiResponse apiResponse) {

        try {

            if (apiResponse == null) {
                throw new JsonException("PersonalRecommendGetAPI Response is null.");
            }

            Logger.debug(tag, "PersonalRecommend response" + apiResponse);

            // This endpoint returns its items under userRecommendList, not contentList; a missing
            // array is thrown and logged below.
            JsonArray jsonObject = apiResponse.o("userRecommendList");

            if (jsonObject == null) {
                throw new JsonException("Json Object is null.");
            }


            int len = jsonObject.a();


            VerticalPresenter recommendCardPresenter =
                    new VerticalPresenter(
                            mainActivity
                    );

            androidx.leanback.widget.ArrayObjectAdapter listRowAdapter = new androidx.leanback.widget.ArrayObjectAdapter(recommendCardPresenter);


            Logger.debug(tag, "PersonalRecommend len" + len);

            // Unlike the other feed rows, these posters get no position or version.
            for (int i = 0; i < len; i++) {

                listRowAdapter.add(new Poster(jsonObject.o(i)));
            }


            try {

                // A more card is added when count exceeds 15. It carries the userRecommend/list
                // url and stores the udid in its duration field.
                if (apiResponse.n("count") > 15) {
                    Poster moreItem = new Poster();
                    moreItem.englishName = mainActivity.getString(R.string.person_recommend_title);
                    moreItem.url = "userRecommend/list";
                    moreItem.duration = UserPrefs.getUdid(mainActivity);
                    moreItem.contentType = 1;
                    moreItem.more = 1;
                    moreItem.paymentTagList = new ArrayList<>();
                    moreItem.propertyTagList = new ArrayList<>();
                    listRowAdapter.add(moreItem);
                }

            } catch (Exception e) {
            }


            // The row is appended, not written at a fixed index, so each successful non-empty
            // response adds one more row, and its header has no id.
            if (len > 0) {
                HeaderItem header = new HeaderItem(mainActivity.getString(R.string.person_recommend_title));
                rowsAdapter.add(new ListRow(header, listRowAdapter));
                rowsAdapter.notifyItemRangeChanged(AppConstants.INT_0_126, len);
            }


        } catch (Exception e) {

            // Both the stack trace and the exception text are logged, and no row is added.
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));

            Logger.error(tag,
                    "process API(userRecommend/list) response occur a exception. Exception  = " + e.toString());
        }

        // Reached after the row is added and after any caught exception.
        onFinish();
    }


}
