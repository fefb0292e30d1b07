/*
 * Loads the member's digital collection (EST) as one leanback ListRow in a shared rows adapter.
 * Each constructor sets the paging fields and calls requestNextPage, which creates a
 * DigitalCollectionRequest with category 1. Its success callback runs handleResponse, which marks
 * each shown poster as EST and adds or replaces the row in rowsAdapter, then increments pageIndex
 * and reports it through onPageAdvanced.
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

public abstract class DigitalCollectionRow {

    String logTag = DigitalCollectionRow.class.getName();

    private final int defaultRows = 9;
    public int selectedIndex = -1;
    public int startIndex = 0;
    public int totalLimit = 15;
    public boolean enabled;
    public int offset = 0;
    int pageSize = 15;
    /**
     * Takes pageSize's initial 15 once; it caps how many posters one row shows.
     */
    int maxRows = pageSize;
    int pageIndex = -1;
    /**
     * Stays -1 until the first response; handleResponse and the request's onError both increment
     * it before calling onPageAdvanced.
     */
    boolean hasMore = false;
    Context context;
    ArrayObjectAdapter rowsAdapter;
    HeaderItem header;
    private ArrayList<Poster> posters;

    public DigitalCollectionRow(Context context, ArrayObjectAdapter rowsAdapter) {
        this.enabled = true;
        this.context = context;
        this.rowsAdapter = rowsAdapter;
        this.header = new HeaderItem(context.getString(R.string.digitalCollection_title));

        // A null adapter sends no request and calls onPageAdvanced(-1) from the constructor,
        // before any subclass fields are assigned.
        if (rowsAdapter != null) {
            synchronized (rowsAdapter) {
                requestNextPage();
            }
        } else {
            onPageAdvanced(pageIndex);
        }
    }


    public void requestNextPage() {
        // pageSize is raised to offset + 1 when smaller. Offset 20 gives size 21 and total 15 - 21
        // = -6; the defaults give size 15 and total 0.
        if (pageSize < offset + 1) {
            pageSize = offset + 1;
        }
        int size = pageSize;
        int total = totalLimit - pageSize;

        new DigitalCollectionRequest(this, context, 1, total, size);
    }

    protected void handleResponse(ApiResponse response) {
        String errMsg = null;
        try {
            if (response == null) {
                throw new JsonException("Response is null.");
            }

            Logger.debug(logTag, "NextGet digital Collection play list response" + response);

            JsonArray resVideos = response.optArray("estContentList");
            if (resVideos == null) {
                throw new JsonException("Json Object is null.");
            } else {
                Poster poster;
                int len = resVideos.length();
                HorizontalPresenter cardRowPresenter = new HorizontalPresenter(this.context);
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardRowPresenter);
                ListRow listRow = new ListRow(header, listRowAdapter);
                Logger.debug(logTag, "NextGet digital Collection play list len" + len);

                // At most maxRows posters are built. Each gets isEST = 1 and its own
                // single-element tag lists, overwriting the tag list fields the Poster constructor
                // left.
                for (int i = 0; i < len && i < maxRows; i++) {
                    poster = new Poster(resVideos.optObject(i));
                    poster.isEST = 1;
                    ArrayList<String> paymentTagList = new ArrayList<String>();
                    paymentTagList.add("4");
                    ArrayList<String> propertyTagList = new ArrayList<String>();
                    propertyTagList.add("-1");
                    poster.paymentTagList = paymentTagList;
                    poster.propertyTagList = propertyTagList;
                    listRowAdapter.add(poster);
                    Logger.debug(logTag, "digital Collection play list poster" + poster.toString());
                }

                // With maxRows 9, 12 entries and hasMore true, the row shows 9 EST posters plus
                // one plain placeholder with more = 1, which is not marked EST.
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
                    if (context.getString(R.string.digitalCollection_title).equals(curHeaderName))
                        indexOf = true;
                }

                // pageIndex is checked before the final increment, so rows starting at -1 or 0 add
                // nothing on their first response. replace uses pageIndex as the position.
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

            errMsg = "process API(digital Collection) response occur a exception. Exception  = " + e.toString();
            Logger.error(logTag, errMsg);
        } catch (Exception e) {
            Logger.error(logTag, "digital Collection (EST):" + CommonUtils.formatStackTrace(e));
        }


        // Runs after success and after any caught Exception, so each response reports one page.
        onPageAdvanced(++pageIndex);
    }

    public abstract void onPageAdvanced(int index);

    public DigitalCollectionRow(Context activity, ArrayObjectAdapter rowsAdapter, int pageSize, int pageIndex, HeaderItem header, boolean hasMore) {
        this.enabled = true;
        this.context = activity;
        this.rowsAdapter = rowsAdapter;
        // Only the display cap changes. The request size stays at pageSize 15, so a smaller cap
        // lets a response exceed it and show the placeholder.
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

    public DigitalCollectionRow(Context context, ArrayObjectAdapter rowsAdapter, int itemsPerPage, int totalLimit) {
        this.enabled = true;
        this.context = context;
        this.rowsAdapter = rowsAdapter;
        this.maxRows = itemsPerPage;
        this.pageIndex = 0;
        this.pageSize = itemsPerPage;
        this.header = new HeaderItem("");
        this.hasMore = false;
        this.totalLimit = totalLimit;

        // This constructor has no null check, so a null adapter throws NullPointerException here.
        // With itemsPerPage 24 and totalLimit 24, the request has size 24 and total 0.
        synchronized (rowsAdapter) {
            requestNextPage();
        }
    }
}
