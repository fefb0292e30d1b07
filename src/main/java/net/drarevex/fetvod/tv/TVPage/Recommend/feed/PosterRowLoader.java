/*
 * Requests a play-history list through HistoryRequest and turns it into a ListRow of horizontal
 * cards, each name extended with an episode label and the stopped minute. The four constructors
 * set maxItems, callIndex, the header, showMore and pageSize, and all except the null-adapter case
 * call loadPage under the adapter's lock. handleResponse either replaces a row whose header reads
 * the history title or appends the new row. It then reports to the abstract onPageAdvanced, with
 * callIndex incremented after a built or failed row, and unchanged when an empty list comes
 * without showMore.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.content.Context;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import java.util.ArrayList;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Builds the history row. Each path ends by calling the subclass's onPageAdvanced, which lets the next
 * loader run. When rowsAdapter is null, no request is made.
 */
public abstract class PosterRowLoader {

    private static final int PAGE_LIMIT = 9;
    String tag = PosterRowLoader.class.getName();


    public int pageIndex = -1;
    public int offset = 0;
    public int pageSize = 15;
    public int requestCount = 0;
    public boolean enabled = true;
    /**
     * Raised by loadPage to requestCount + 1 when requestCount reaches it, and set to maxItems by
     * the four-argument constructor.
     */
    int limit = 15;
    /**
     * -1 means no target slot: a matched history row is then replaced at its own index, and the
     * first advance reports 0.
     */
    int callIndex = -1;
    boolean showMore = false;
    /**
     * Takes limit's starting value of 15 when the object is built; later changes to limit don't
     * affect it.
     */
    int maxItems = limit;


    private ArrayList<Poster> posters;

    Context context;

    androidx.leanback.widget.ArrayObjectAdapter rowsAdapter;
    HeaderItem headerItem;


    public PosterRowLoader(Context context, androidx.leanback.widget.ArrayObjectAdapter rowsAdapter) {
        this.context = context;
        this.rowsAdapter = rowsAdapter;
        headerItem = new HeaderItem(context.getString(R.string.history_title));


        // With a null adapter no request is made, and onPageAdvanced gets the unchanged callIndex,
        // -1 here.
        if (rowsAdapter != null) {
            synchronized (rowsAdapter) {
                loadPage();
            }
        } else {
            onPageAdvanced(callIndex);
        }
    }


    public abstract void onPageAdvanced(int callIndex);


    public void loadPage() {

        // With requestCount 0, limit stays 15, so HistoryRequest gets 0, pageSize - limit = 0 and
        // 15; the four-argument constructor with pageSize 20 and maxItems 9 passes 0, 11 and 9.
        if (limit < requestCount + 1) {
            limit = requestCount + 1;
        }
        new HistoryRequest(this, context, 0, pageSize - limit, limit);


    }

    protected void handleResponse(ApiResponse response) {

        try {

            if (response == null) {
                throw new JsonException("Response is null.");
            }

            Logger.debug(tag, "NextGet History play list response" + response);

            // Reads playList; a missing array throws JsonException, which is logged below, and
            // onPageAdvanced still runs with the incremented index.
            JsonArray histories = response.o("playList");


            if (histories == null) {
                throw new JsonException("Json Object is null.");
            }
            int len = histories.a();


            HorizontalPresenter gridPresenter =
                    new HorizontalPresenter(
                            context
                    );

            androidx.leanback.widget.ArrayObjectAdapter listRowAdapter = new androidx.leanback.widget.ArrayObjectAdapter(gridPresenter);
            // The row is built before any cards are added, so it holds the same adapter the loop
            // fills.
            ListRow newRow = new ListRow(headerItem, listRowAdapter);
            Logger.debug(tag, "History play list len" + len);

            // At most maxItems cards are built, e.g. 12 entries with maxItems 9 give 9 cards with
            // positions 0 to 8.
            for (int i = 0; i < len && i < maxItems; i++) {
                Poster poster = new Poster(histories.o(i));
                poster.position = i;
                poster.version = 2;

                // Entries whose contentType isn't 1 get an episode label plus the stop minute
                // after the name; contentType 1 gets only the minute. stopTime is divided by 60
                // for the minute count.
                if(poster.contentType != 1){
                    String strLimit = context.getResources().getString(R.string.player_episode_name);
                    // The player_episode_name format supplies the label, with %s replaced by the
                    // episode number.
                    String episodeLimit = strLimit.replace("%s", poster.episode+"");
                    String second = context.getResources().getString(R.string.min);
                    String minLimit = poster.stopTime/60 +second;
                    poster.chineseName = poster.chineseName + "-" +episodeLimit + "/" + minLimit;
                }else{
                    String second = context.getResources().getString(R.string.min);
                    String minLimit = poster.stopTime/60 + second;
                    poster.chineseName = poster.chineseName + "-" + minLimit;
                }

                listRowAdapter.add(poster);

                Logger.debug(tag, "History play list poster" + poster.toString());

            }

            // An empty list without showMore returns early: no row is added or replaced, and
            // onPageAdvanced gets callIndex without the increment.
            if (len <= 0 && !showMore) {
                onPageAdvanced(callIndex);
                return;
            }


            //request show more
            int count = response.n("count");



            // A more card is added only with showMore: first when the list has more entries than
            // were shown, otherwise when the server count exceeds maxItems; e.g. maxItems 9, 5
            // entries and count 30 add the titled card.
            if (showMore && len > maxItems) {
                Poster moreItem = new Poster();
                moreItem.more = 1;
                moreItem.version = 2;
                moreItem.paymentTagList = new ArrayList<>();
                moreItem.propertyTagList = new ArrayList<>();
                listRowAdapter.add(moreItem);
            } else if (showMore && count > maxItems) {
                Poster moreItem = new Poster();
                moreItem.englishName = context.getString(R.string.history_title);
                moreItem.more = 1;
                moreItem.version = 2;
                moreItem.paymentTagList = new ArrayList<>();
                moreItem.propertyTagList = new ArrayList<>();
                listRowAdapter.add(moreItem);
            }


            // check whether a history row is already in the adapter
            boolean exit = false;
            int matchIndex = -1;


            // Scans every row and keeps the last one whose header name equals the history title.
            // Each item is cast to ListRow, so any other item type throws ClassCastException,
            // which the generic catch logs.
            for (int i = 0; i < rowsAdapter.size(); i++) {


                ListRow currentRow = ((ListRow) rowsAdapter.get(i));
                String h = currentRow.getHeaderItem().getName();

                if (context.getString(R.string.history_title).equals(h)) {
                    exit = true;
                    matchIndex = i;

                }
            }

            // When a match exists, newRow replaces the row at callIndex, or the matched row when
            // callIndex is unset; otherwise it is added without an index. Both branches skip an empty list.
            if (exit) {

                //update row list

                if (len > 0) {
                    listRowAdapter.notifyItemRangeChanged(0, len);
                    // A callIndex of 0 or more wins over the match, so with the four-argument
                    // constructor's callIndex of 0, a matched history row leads to slot 0 being
                    // replaced.
                    rowsAdapter.replace(callIndex >= 0 ? callIndex : matchIndex, newRow);
                }


            } else {


                if (len > 0) {
                    listRowAdapter.notifyItemRangeChanged(0, len);
                    rowsAdapter.add(newRow);

                }


            }

        } catch (JsonException e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));

            Logger.error(tag,
                    "process API(recommend/get) response occur a exception. Exception  = " + e.toString());
        } catch (Exception e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }


        // Incremented before the call, so a loader started with callIndex 2 reports 3, including
        // after a caught exception.
        onPageAdvanced(++callIndex);


    }


    /**
     * Same as the two-argument constructor, but it also sets showMore, which enables the more card
     * and lets an empty list go on to the row update.
     */
    public PosterRowLoader(Context context, androidx.leanback.widget.ArrayObjectAdapter rowsAdapter, boolean showMore) {
        this.context = context;
        this.rowsAdapter = rowsAdapter;
        this.showMore = showMore;
        headerItem = new HeaderItem(context.getString(R.string.history_title));

        if (rowsAdapter != null) {
            synchronized (rowsAdapter) {
                loadPage();
            }
        } else {
            onPageAdvanced(callIndex);
        }
    }


    /**
     * Lets the caller choose the card cap, target slot and header. Unlike the first two
     * constructors it always locks and loads, so rowsAdapter must not be null.
     */
    public PosterRowLoader(
            Context context,
            androidx.leanback.widget.ArrayObjectAdapter rowsAdapter,
            int maxItems,
            int callIndex,
            HeaderItem headerItem, boolean showMore
    ) {
        this.context = context;
        this.rowsAdapter = rowsAdapter;
        this.maxItems = maxItems;
        this.callIndex = callIndex;
        this.headerItem = headerItem;
        this.showMore = showMore;

        // Synchronizing on a null adapter throws NullPointerException before any request starts.
        synchronized (rowsAdapter) {
            loadPage();
        }
    }


    /**
     * Requests with limit equal to maxItems and the given pageSize, an empty header, showMore off
     * and callIndex 0; rowsAdapter must not be null.
     */
    public PosterRowLoader(
            Context context,
            androidx.leanback.widget.ArrayObjectAdapter rowsAdapter,
            int maxItems,
            int pageSize
    ) {
        this.context = context;
        this.rowsAdapter = rowsAdapter;
        this.maxItems = maxItems;
        this.callIndex = 0;
        this.limit = maxItems;
        this.headerItem = new HeaderItem("");
        this.showMore = false;
        this.pageSize = pageSize;

        synchronized (rowsAdapter) {
            loadPage();
        }
    }


}
