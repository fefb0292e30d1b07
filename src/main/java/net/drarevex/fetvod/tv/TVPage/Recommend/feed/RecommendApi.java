/*
 * Builds one leanback row of Poster cards from an ApiResponse and adds it to a shared
 * ArrayObjectAdapter. The two-argument constructor always calls requestPage, while the
 * three-argument one calls it only for requestType 1. requestPage hands this object to a new
 * FourKCounterCallback. handleResponse turns a reply into a ListRow and then calls onFinish,
 * whether the reply was used or a JsonException or NullPointerException was caught and logged.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ListRow;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class RecommendApi {
    String tag = RecommendApi.class.getSimpleName();
    Context context;
    androidx.leanback.widget.ArrayObjectAdapter adapter;
    /**
     * Row count of the shared adapter when this object was built, read while holding the adapter's
     * monitor.
     */
    int adapterSize;
    public int imageType = -1;
    int pageSize = 15;
    public int pageIndex = 0;
    public int pageLimit = 15;
    int requestType;


    public RecommendApi(Context context, androidx.leanback.widget.ArrayObjectAdapter adapter) {
        this.requestType = 0;
        this.context = context;
        this.adapter = adapter;
        // Locking the adapter makes the size read and the start of the request one step against
        // other code that synchronizes on the same adapter.
        synchronized (adapter) {
            this.adapterSize = adapter.size();
            Logger.error(this.tag, "Request recommend/get (API)");
            requestPage();
        }
    }

    public RecommendApi(Context context, androidx.leanback.widget.ArrayObjectAdapter adapter, int requestType) {
        this.requestType = 0;
        this.context = context;
        this.adapter = adapter;
        this.requestType = requestType;
        synchronized (adapter) {
            this.adapterSize = adapter.size();
            Logger.error(this.tag, "Request 4kCounter/get (API)");
            // Only requestType 1 sends a request. Any other value adds nothing and calls onFinish
            // next on the main thread, after the constructor, so a subclass's own fields are set.
            if (requestType == 1) {
                requestPage();
            } else {
                new Handler(Looper.getMainLooper()).post(this::onFinish);
            }
        }
    }

    /**
     * Empty hook for a subclass; no code in this class calls it.
     */
    public void onRequestError(String str) {}

    /**
     * Empty hook. It runs at the end of each handleResponse call, and is posted once from the
     * three-argument constructor when requestType is not 1.
     */
    public void onFinish() {}

    /**
     * 4k counter get
     */
    public void handleResponse(lib.json.ApiResponse jsonObject) {
        // A null response or a null backpacks array throws JsonException, which the catch below
        // logs, so no row is added but onFinish still runs.
        try {
            if (jsonObject == null) {
                throw new lib.json.JsonException("Response is null.");
            } else {
                Logger.debug(this.tag, "UHDCounterGetApi response" + jsonObject );
                lib.json.JsonArray backpacks = jsonObject.o("contentList");
                if (backpacks == null) {
                    throw new lib.json.JsonException("Json Object is null.");
                } else {
                    int count = backpacks.a();
                    int i;

                    Poster poster;
                    androidx.leanback.widget.ArrayObjectAdapter v_adapter;

                    new VerticalPresenter(context);
                    int version = jsonObject.d("imageType");
                    Presenter im;

                    // version 1 picks VerticalPresenter for the row's cards and any other value
                    // picks HorizontalPresenter; the same value is stamped on every poster and on
                    // the more card.
                    if (version == 1) {
                        im = new VerticalPresenter(context);
                    } else {
                        im = new HorizontalPresenter(context);
                    }

                    v_adapter = new androidx.leanback.widget.ArrayObjectAdapter(im);


                    Logger.debug(this.tag, "UHDCounterGetApi len:" + count );
                    // Each poster takes its loop index as position, so positions run 0 to count -
                    // 1 in the order they are added.
                    for (i = 0; i < count; ++i) {
                        poster = new Poster(backpacks.o(i));
                        poster.version = version;
                        poster.position = i;
                        Logger.debug(this.tag, "UHDCounterGetApi 4k poster:" + poster.toString());
                        v_adapter.add(poster);
                    }


                    String category = this.context.getResources().getString(R.string.uhd_video);
                    category = jsonObject.a("title", this.context.getResources().getString(R.string.uhd_video));
                    int len = jsonObject.n("count");
                    // More than one page: append a "more" entry that opens the full list
                    if (len > 15 )
                    {
                        // The more card carries category as both names, 4kCounter/get as url,
                        // version as contentType and version, more = 1, and empty tag lists
                        // instead of null. Any exception while building it is dropped and the row
                        // goes on without it.
                        try {
                            poster = new Poster();
                            poster.chineseName = category;
                            poster.englishName = category;
                            poster.url = "4kCounter/get";
                            poster.contentType = version;
                            poster.version = version;
                            poster.more = 1;
                            poster.paymentTagList = new ArrayList<>();
                            poster.propertyTagList = new ArrayList<>();
                            v_adapter.add(poster);
                        }
                        catch (Exception exception) {}
                    }

                    // The row is added only when count > 0, so a reply with zero cards but a count
                    // above 15 adds nothing, not even the more card.
                    if (count > 0) {
                        HeaderItem v_header = new HeaderItem(category);
                        this.adapter.add(new ListRow(v_header, v_adapter));
                    }
                }
            }

        } catch (lib.json.JsonException e) {
            Logger.error(this.tag, " JSONException " + CommonUtils.formatStackTrace(e));
            Logger.error(this.tag, "process API(recommend/get) response occur a exception. Exception  = " + e.toString());
        } catch (NullPointerException e) {
            Logger.error(this.tag, "NullPointerException " + CommonUtils.formatStackTrace(e));
        }

        // Runs after both caught error types as well as on success; any other exception type
        // propagates and skips it.
        this.onFinish();
    }

    /**
     * Sends the request for the next page.
     */
    public void requestPage() {
        // pageSize only grows here: it becomes pageIndex + 1 when smaller. With the defaults
        // (pageSize 15, pageIndex 0, pageLimit 15) it stays 15 and the callback gets 15 - 15 = 0
        // and 15.
        if (this.pageSize < (this.pageIndex + 1)) {
            this.pageSize = this.pageIndex + 1;
        }

        new FourKCounterCallback(this, this.context, this.requestType, this.pageLimit - this.pageSize, this.pageSize, false);
    }

}
