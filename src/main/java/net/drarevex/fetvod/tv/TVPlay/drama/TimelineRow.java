/*
 * A distinct ListRow type with no extra state or logic; all three constructors simply forward
 * header, id and adapter to the matching ListRow constructor.
 */
package net.drarevex.fetvod.tv.TVPlay.drama;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

public class TimelineRow extends ListRow {
    public TimelineRow(HeaderItem rowHeader, ObjectAdapter adapter) {
        super(rowHeader, adapter);
    }

    public TimelineRow(long id, HeaderItem rowHeader, ObjectAdapter adapter) {
        super(id, rowHeader, adapter);
    }

    public TimelineRow(ObjectAdapter adapter) {
        super(adapter);
    }
}
