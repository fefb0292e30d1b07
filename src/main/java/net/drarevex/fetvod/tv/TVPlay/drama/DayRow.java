/*
 * A ListRow subtype that adds no behaviour; each of its three constructors passes the header, id
 * and adapter straight to the matching ListRow constructor.
 */
package net.drarevex.fetvod.tv.TVPlay.drama;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

public class DayRow extends ListRow {
    public DayRow(HeaderItem rowHeader, ObjectAdapter adapter) {
        super(rowHeader, adapter);
    }

    public DayRow(long id, HeaderItem rowHeader, ObjectAdapter adapter) {
        super(id, rowHeader, adapter);
    }

    public DayRow(ObjectAdapter adapter) {
        super(adapter);
    }
}
