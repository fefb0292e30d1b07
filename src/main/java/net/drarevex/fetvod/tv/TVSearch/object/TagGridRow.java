/*
 * ListRow that also carries the number of grid lines its items span. TagGridPresenter reads it
 * while binding, and it stays 1 unless setNumRows is called.
 */
package net.drarevex.fetvod.tv.TVSearch.object;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

public class TagGridRow extends ListRow {

    @SuppressWarnings("unused")
    private static final String TAG = "k";
    private int numRows = 1;

    // 包含{搜尋標題, ObjectAdapter}
    public TagGridRow(HeaderItem header, ObjectAdapter adapter) {
        super(header, adapter);
    }

    public void setNumRows(int numRows) {
        // Takes effect at the next bind, because the presenter reads the value only in
        // onBindRowViewHolder.
        this.numRows = numRows;
    }

    public int getNumRows() {
        return this.numRows;
    }

    @SuppressWarnings("unused")
    public TagGridRow(long id, HeaderItem header, ObjectAdapter adapter) {
        super(id, header, adapter);
    }

    @SuppressWarnings("unused")
    public TagGridRow(ObjectAdapter adapter) {
        super(adapter);
    }
}
