/*
 * Loads the member's booking list as one leanback ListRow in a shared rows adapter. Each
 * constructor sets the paging fields and calls requestNextPage, which creates a
 * BookingListRequest. Its success callback runs handleResponse, which builds the row and adds or
 * replaces it in rowsAdapter, then increments pageIndex and reports it to the subclass through
 * onPageAdvanced. Parse failures skip the row but still report the advanced page.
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

public abstract class BookingListRow {

    String logTag = BookingListRow.class.getName();

    private final int defaultRows = 9;
    public int selectedIndex = -1;
    public int startIndex = 0;
    public int totalLimit = 15;
    public boolean enabled;
    public int offset = 0;
    int pageSize = 15;
    /**
     * Copies pageSize's initial 15 once; later changes to pageSize leave it alone. It caps how
     * many posters one row shows.
     */
    int maxRows = pageSize;
    /**
     * Stays -1 until the first response; handleResponse and BookingListRequest.onError both
     * increment it before passing it to onPageAdvanced.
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

    public BookingListRow(Context context, ArrayObjectAdapter rowsAdapter) {
        this.enabled = true;
        this.context = context;
        this.rowsAdapter = rowsAdapter;
        this.header = new HeaderItem(context.getString(R.string.booking_list));

        // With no adapter, no request is sent and onPageAdvanced gets -1 from inside the
        // constructor, so the subclass override runs before the subclass's own fields are
        // assigned.
        if (rowsAdapter != null) {
            synchronized (rowsAdapter) {
                requestNextPage();
            }
        } else {
            onPageAdvanced(pageIndex);
        }
    }


    public void requestNextPage() {
        // Grows pageSize to cover offset. With offset 20 and pageSize 15, size becomes 21 and
        // total is 15 - 21 = -6; with the defaults, size is 15 and total 0.
        if (pageSize < offset + 1) {
            pageSize = offset + 1;
        }
        int size = pageSize;
        int total = totalLimit - pageSize;

        new BookingListRequest(this, context, 0, total, size);
    }

    protected void handleResponse(ApiResponse response) {
        String errMsg = null;
        try {
            if (response == null) {
                throw new JsonException("Response is null.");
            }

            Logger.debug(logTag, "NextGet Booking play list response" + response);

            JsonArray resVideos = response.optArray("bookingContentList");
            if (resVideos == null) {
                throw new JsonException("Json Object is null.");
            } else {
                Poster poster;
                int len = resVideos.length();
                HorizontalPresenter cardRowPresenter = new HorizontalPresenter(this.context);
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardRowPresenter);
                ListRow listRow = new ListRow(header, listRowAdapter);
                Logger.debug(logTag, "NextGet Booking play list len" + len);

                // With maxRows 9, 12 entries and hasMore true, this gives 9 posters plus one
                // placeholder; with hasMore false the extra 3 are dropped.
                for (int i = 0; i < len && i < maxRows; i++) {
                    poster = new Poster(resVideos.optObject(i));
                    listRowAdapter.add(poster);
                    Logger.debug(logTag, "Booking play list poster" + poster.toString());
                }

                if (len > 0 && hasMore && len > maxRows) {
                    poster = new Poster();
                    poster.more = 1;
                    poster.paymentTagList = new ArrayList<String>();
                    poster.propertyTagList = new ArrayList<String>();
                    listRowAdapter.add(poster);
                }

                boolean indexOf = false;

                // Every rowsAdapter entry is cast to ListRow. Any other type throws and lands in the
                // generic catch.
                for (int i = 0; i < rowsAdapter.size(); i++) {
                    HeaderItem header = ((ListRow) rowsAdapter.get(i)).getHeaderItem();
                    String curHeaderName = header.getName();
                    if (context.getString(R.string.booking_list).equals(curHeaderName))
                        indexOf = true;
                }

                // pageIndex is tested before its increment at the end, so a row built by the
                // two-argument constructor (-1) or the four-argument one (0) places nothing in
                // rowsAdapter on its first response. replace writes at position pageIndex, not
                // where the matching header was found.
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


        // Reached after success and after any caught Exception, so each response yields exactly
        // one onPageAdvanced call.
        onPageAdvanced(++pageIndex);
    }

    /**
     * Receives the advanced pageIndex after each response or request error, or the unchanged value
     * when a constructor gets a null adapter.
     */
    public abstract void onPageAdvanced(int index);

    public BookingListRow(Context activity, ArrayObjectAdapter rowsAdapter, int pageSize, int pageIndex, HeaderItem header, boolean hasMore) {
        this.enabled = true;
        this.context = activity;
        this.rowsAdapter = rowsAdapter;
        // The pageSize argument only caps display; the request still asks for pageSize 15. With a
        // cap of 9, a response of 15 exceeds maxRows and shows the placeholder if hasMore is set.
        this.maxRows = pageSize;
        this.pageIndex = pageIndex;
        this.header = header;
        this.hasMore = hasMore;

        if (rowsAdapter != null) {
            synchronized (rowsAdapter) {
                requestNextPage();
            }
        } else {
            onPageAdvanced(pageIndex);
        }
    }

    public BookingListRow(Context context, ArrayObjectAdapter rowsAdapter, int itemsPerPage, int totalLimit) {
        this.enabled = true;
        this.context = context;
        this.rowsAdapter = rowsAdapter;
        this.maxRows = itemsPerPage;
        this.pageIndex = 0;
        this.pageSize = itemsPerPage;
        this.header = new HeaderItem("");
        this.hasMore = false;
        this.totalLimit = totalLimit;

        // This constructor has no null check, so a null adapter makes synchronized throw
        // NullPointerException. With itemsPerPage 24 and totalLimit 24, the request has size 24
        // and total 0.
        synchronized (rowsAdapter) {
            requestNextPage();
        }
    }
}
