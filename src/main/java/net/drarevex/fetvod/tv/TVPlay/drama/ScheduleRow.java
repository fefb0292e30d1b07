/*
 * Subclasses ListRow without new fields or methods; each constructor forwards its header, id and
 * adapter arguments directly to the same-shaped ListRow constructor.
 */
package net.drarevex.fetvod.tv.TVPlay.drama;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

public class ScheduleRow extends ListRow {
    public ScheduleRow(HeaderItem rowHeader, ObjectAdapter adapter) {
        super(rowHeader, adapter);
    }

    public ScheduleRow(long id, HeaderItem rowHeader, ObjectAdapter adapter) {
        super(id, rowHeader, adapter);
    }

    public ScheduleRow(ObjectAdapter adapter) {
        super(adapter);
    }
}
