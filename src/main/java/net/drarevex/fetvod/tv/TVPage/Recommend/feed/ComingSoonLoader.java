/*
 * Loads the coming-soon list and appends it as one row of VerticalPresenter cards to the shared
 * rows adapter. The constructor sends a ComingSoonRequest for the first page. That request calls
 * parseComingSoon on success or onLoadComplete on error, and parseComingSoon itself ends with
 * onLoadComplete. onLoadComplete is the hook that subclasses override to run the next step.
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
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

public class ComingSoonLoader {
    String tag = ComingSoonLoader.class.getSimpleName();
    public int lastId = -1;
    public int offset = 0;
    public int pageSize = 15;
    public int count = 0;//totalResult
    public boolean hasMore = true;
    int limit = 15;
    Activity activity;
    ArrayObjectAdapter rowsAdapter;
    private ArrayList<Poster> posters;

    public ComingSoonLoader(Activity launchActivity, ArrayObjectAdapter rowsAdapter) {
        this.activity = launchActivity;
        this.rowsAdapter = rowsAdapter;
        // The lock on rowsAdapter covers only the creation of the request; parseComingSoon takes
        // no lock when it adds the row.
        synchronized (rowsAdapter) {
            loadComingSoon(activity, rowsAdapter, true, false);
        }
    }

    private void loadComingSoon(Context context, ArrayObjectAdapter rowsAdapter, boolean aBoolean, boolean hasListener) {
        // pageSize - limit = 15 - 15 = 0, so the request starts at the first entry and asks for
        // 15.
        int mOffset = pageSize - limit;
        ComingSoonRequest comingSoonApi = new ComingSoonRequest(this, context, mOffset, limit, aBoolean, hasListener);
    }

    /**
     * onLoadComplete runs after a parsed response or a caught JsonException, so the chain reaches empty-row
     * pruning in those cases.
     */
    void parseComingSoon(ApiResponse response) {
        try {
            // A null response is handled like a parse error: it is logged, no row is added, and
            // onLoadComplete still runs.
            if (response == null) throw new JsonException("Response is null.");
            Logger.debug(tag, " ComingSoon:" + response);
            JsonArray contentlist = response.o("contentList");
            if (contentlist == null) throw new JsonException("Json Object is null.");
            Poster poster;
            int len = contentlist.a();
            // A fresh card adapter for each response, so every call builds a separate row.
            VerticalPresenter verticalPresenter = new VerticalPresenter(activity);
            ArrayObjectAdapter coming_cardRowAdapter = new ArrayObjectAdapter(verticalPresenter);
            Logger.debug(tag, "RecommendGetAPI len" + len);
            // 在 coming_cardRowAdapter 加入 content
            for (int j = 0; j < len; j++) {
                poster = new Poster(contentlist.o(j));
                // position records each poster's index within its row.
                poster.position = j;
                coming_cardRowAdapter.add(poster);
            }
            // 若數量超過十五個, 則顯示 MoreCard
            try {
                // count is the list's total. Above 15, a More card with url comingSoon/list is
                // appended; RecommendPageFragment uses that same string as an apiPath. Example:
                // count 40 with 15 posters gives 16 cards, the last being the More card. If the
                // count lookup fails, only the More card is dropped.
                if (response.n("count") > 15) {
                    Poster mPoster;
                    mPoster = new Poster();
                    mPoster.englishName = activity.getString(R.string.coming_soon_title);
                    mPoster.url = "comingSoon/list";
                    mPoster.contentType = 1;//直版
                    mPoster.more = 1;
                    mPoster.paymentTagList = new ArrayList<>();
                    mPoster.propertyTagList = new ArrayList<>();
                    coming_cardRowAdapter.add(mPoster);
                }
            } catch (Exception e) {
            }
            // The row is added only when the list has entries, so an empty list adds nothing even
            // when count is above 15. The row is appended after any rows already in rowsAdapter.
            if (len > 0) {//add row to rowsAdapter
                HeaderItem header = new HeaderItem(activity.getString(R.string.coming_soon_title));
                rowsAdapter.add(new ListRow(header, coming_cardRowAdapter));
            }
        } catch (JsonException je) {
            Logger.error(tag, "process API(comingSoon/list) response occur a exception." + je);
        }
        onLoadComplete();
    }

    //Override more
    public void onLoadComplete() {

    }
}
