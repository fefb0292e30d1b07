/*
 * Loads the member's want list as one leanback ListRow in a shared rows adapter. Each constructor
 * sets the paging fields and calls requestNextPage, which creates a WantListRequest. On success,
 * handleResponse builds the row and adds or replaces it in rowsAdapter, then increments pageIndex
 * and reports it through onPageAdvanced. On a request error, the row gets its current pageIndex
 * without an increment.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.Context;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ArrayObjectAdapter;

import java.util.ArrayList;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public abstract class WantListRow {

    String logTag = WantListRow.class.getName();

    private final int defaultRows = 9;
    public int selectedIndex = -1;
    public int startIndex = 0;
    public int totalLimit = 15;
    public boolean enabled;
    public int offset = 0;
    int pageSize = 15;
    /**
     * Copies pageSize's initial 15 once; it caps how many posters one row shows.
     */
    int maxRows = pageSize;
    /**
     * Stays -1 until the first successful response, since only handleResponse increments it.
     */
    int pageIndex = -1;
    /**
     * When true, and the response holds more than maxRows entries, handleResponse appends a
     * placeholder poster with more set to 1.
     */
    boolean hasMore = false;
    Context context;
    ArrayObjectAdapter rowsAdapter;
    HeaderItem header;
    private ArrayList<Poster> posters;

    public WantListRow(Context context, ArrayObjectAdapter rowsAdapter) {
        this.enabled = true;
        this.context = context;
        this.rowsAdapter = rowsAdapter;
        this.header = new HeaderItem(context.getString(R.string.collection_list));

        // Sends a request only if no ListRow in the adapter already carries the collection_list
        // header, so a second row built on the same adapter does not fetch again.
        if (rowsAdapter != null) {
            synchronized (rowsAdapter) {
                boolean titleExist = false;
                for (int i = 0; i < rowsAdapter.size(); i++) {
                    HeaderItem header = ((ListRow) rowsAdapter.get(i)).getHeaderItem();
                    String curHeaderName = header.getName();
                    // Every rowsAdapter entry must be a ListRow, or the cast throws out of the
                    // constructor.
                    Logger.debug(logTag, "20190612 HeaterName:" + curHeaderName + "/" + context.getString(R.string.collection_list));
                    if (curHeaderName.equals(context.getString(R.string.collection_list)))
                        titleExist = true;
                }
                if (titleExist == false) {
                    requestNextPage();
                }
            }
        } else {
            // With no adapter there is no request, and onPageAdvanced(-1) runs from inside the
            // constructor, before subclass fields are assigned.
            onPageAdvanced(pageIndex);
        }
    }


    public void requestNextPage() {
        // Raises pageSize to offset + 1 when smaller. Offset 20 gives size 21 and total 15 - 21 =
        // -6; the defaults give size 15 and total 0.
        if (pageSize < offset + 1) {
            pageSize = offset + 1;
        }
        int size = pageSize;
        int total = totalLimit - pageSize;

        new WantListRequest(this, context, 0, total, size);
    }

    protected void handleResponse(ApiResponse response) {
        String errMsg = null;
        try {
            if (response == null) {
                throw new JsonException("Response is null.");
            }

            Logger.debug(logTag, "NextGet WantListAPI play list response" + response);

            JsonArray resVideos = response.optArray("wantList");
            if (resVideos == null) {
                throw new JsonException("Json Object is null.");
            } else {
                Poster poster;
                int len = resVideos.length();
                HorizontalPresenter cardRowPresenter = new HorizontalPresenter(this.context);
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardRowPresenter);
                ListRow listRow = new ListRow(header, listRowAdapter);
                Logger.debug(logTag, "NextGet WantListAPI play list len" + len);

                // With maxRows 9, 12 entries and hasMore true, this gives 9 posters plus one
                // placeholder; with hasMore false the extra 3 are dropped.
                for (int i = 0; i < len && i < maxRows; i++) {
                    poster = new Poster(resVideos.optObject(i));
                    listRowAdapter.add(poster);
                    Logger.debug(logTag, "WantListAPI play list poster" + poster.toString());
                }

                if (len > 0 && hasMore && len > maxRows) {
                    poster = new Poster();
                    poster.more = 1;
                    poster.paymentTagList = new ArrayList<String>();
                    poster.propertyTagList = new ArrayList<String>();
                    listRowAdapter.add(poster);
                }

                boolean indexOf = false;

                // Any rowsAdapter entry that is not a ListRow throws here and is caught below.
                for (int i = 0; i < rowsAdapter.size(); i++) {
                    HeaderItem header = ((ListRow) rowsAdapter.get(i)).getHeaderItem();
                    String curHeaderName = header.getName();
                    if (context.getString(R.string.collection_list).equals(curHeaderName))
                        indexOf = true;
                }

                // pageIndex is checked before the final increment, so rows starting at -1 or 0 add
                // nothing on their first response. replace writes at position pageIndex, not where
                // the header was found.
                if (indexOf) {
                    if (len > 0 && pageIndex > 0) {
                        listRowAdapter.notifyItemRangeChanged(0, len);
                        rowsAdapter.replace(pageIndex, listRow);
                    }
                } else {
                    if (len > 0 && pageIndex > 0) {
                        listRowAdapter.notifyItemRangeChanged(0, len);
                        rowsAdapter.add(listRow);
                    }
                }
            }
        } catch (JsonException e) {
            Logger.error(logTag, "" + CommonUtils.formatStackTrace(e));

            errMsg = "process API(recommend/get) response occur a exception. Exception  = " + e.toString();
            Logger.error(logTag, errMsg);
        } catch (Exception e) {
            Logger.error(logTag, "" + CommonUtils.formatStackTrace(e));
        }


        // Runs after success and after any caught Exception, so each response reports one advanced
        // page.
        onPageAdvanced(++pageIndex);
    }

    public abstract void onPageAdvanced(int index);

    public WantListRow(Context activity, ArrayObjectAdapter rowsAdapter, int pageSize, int pageIndex, HeaderItem header, boolean hasMore) {
        this.enabled = true;
        this.context = activity;
        this.rowsAdapter = rowsAdapter;
        // Only the display cap changes. Requests still use pageSize 15, so a smaller cap lets
        // responses exceed it and show the placeholder.
        this.maxRows = pageSize;
        this.pageIndex = pageIndex;
        this.header = header;
        this.hasMore = hasMore;

        // A null adapter makes synchronized throw NullPointerException, which is caught to call
        // onPageAdvanced with the given pageIndex. A NullPointerException raised inside
        // requestNextPage takes the same path.
        try {
            synchronized (rowsAdapter) {
                requestNextPage();
            }
        } catch (NullPointerException e) {
            onPageAdvanced(pageIndex);
        }
    }

    public WantListRow(Context context, ArrayObjectAdapter rowsAdapter, int itemsPerPage, int totalLimit) {
        this.enabled = true;
        this.context = context;
        this.rowsAdapter = rowsAdapter;
        this.maxRows = itemsPerPage;
        this.pageIndex = 0;
        this.pageSize = itemsPerPage;
        this.header = new HeaderItem("");
        this.hasMore = false;
        this.totalLimit = totalLimit;

        // This constructor has no null check, so a null adapter throws here. With itemsPerPage 24
        // and totalLimit 24, the request has size 24 and total 0.
        synchronized (rowsAdapter) {
            requestNextPage();
        }
    }
}
