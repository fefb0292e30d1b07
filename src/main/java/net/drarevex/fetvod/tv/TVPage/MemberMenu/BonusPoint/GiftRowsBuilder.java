/*
 * Sets up the four rows of the my-gift view and starts the request for one row at a time. The
 * constructor resets the rows adapter to four blank rows. bindStatus maps a row index to its
 * header and present status and hands both to a new GiftRowsCallback. That callback later fills
 * the row, raises pageCount and calls onItemBound when a row comes back empty.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ArrayObjectAdapter;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.presenter.IconCardPresenter;

public abstract class GiftRowsBuilder {
    Context context;
    String tag = GiftRowsBuilder.class.getName();
    private int rowSize = 15;
    private int status = 0;
    /**
     * Starts at -1 and GiftRowsCallback adds one per empty response. Four empty responses on one
     * builder reach 3, which passes the callback's threshold of 2.
     */
    int pageCount = -1;

    public GiftRowsBuilder(Context context, ArrayObjectAdapter rowsAdapter, int rowSize) {
        this.context = context;
        // Rows already in the adapter are dropped, and four blank rows are inserted so that
        // replace() at indices 0 to 3 in the callback finds a row to swap.
        rowsAdapter.clear();
        this.rowSize = rowSize;
        for (int i = 0; i < 4; i++) {
            ListRow initRow = new ListRow(new HeaderItem(0, ""), new ArrayObjectAdapter(new IconCardPresenter()));
            rowsAdapter.add(0, initRow);
        }
    }

    public void bindStatus(ArrayObjectAdapter rowsAdapter, int pageIndex) {
        String header;
        // Rows 0 to 3 get their header and a status one higher, so row 2 asks for status 3. Any
        // other index gets an empty header and keeps the status left by the previous call.
        switch (pageIndex) {
            case 0:
                header = this.context.getString(R.string.my_gift_not_use);
                this.status = 1;
                break;
            case 1:
                header = this.context.getString(R.string.my_gift_used);
                this.status = 2;
                break;
            case 2:
                header = this.context.getString(R.string.my_gift_will_over);
                this.status = 3;
                break;
            case 3:
                this.status = 4;
                header = this.context.getString(R.string.my_gift_over);
                break;
            default:
                header = "";
                break;
        }
        addRow(rowsAdapter, header, pageIndex);
    }

    // Requests the last 15 entries up to rowSize for the given row
    private void addRow(ArrayObjectAdapter rowsAdapter, String header, int pageIndex) {
        new GiftRowsCallback(this, this.context, this.rowSize - 15, 15, this.status, pageIndex, header, rowsAdapter);
    }

    /**
     * No-op here; GiftPager overrides it to record empty rows.
     */
    public void onItemBound(int position, int type) {
    }
}
