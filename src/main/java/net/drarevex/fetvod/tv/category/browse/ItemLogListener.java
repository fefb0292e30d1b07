package net.drarevex.fetvod.tv.category.browse;

import androidx.leanback.widget.Tb;
import androidx.leanback.widget.ac;
import androidx.leanback.widget.dc;
import androidx.leanback.widget.ob;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Registered on the rows fragment in loadStyle. It only writes the item and row to the debug log
 * and changes no state.
 */
class ItemLogListener implements ob {

    final CategoryTabFragment fragment;

    ItemLogListener(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Tb.a_2 itemViewHolder, Object item, dc.b_2 rowViewHolder, ac row) {
        Logger.debug(fragment.tag, "20170804 CategoryConstentFragment item = " + item);
        Logger.debug(fragment.tag, "20170804 CategoryConstentFragment row = " + row);

        if (item != null) {
            Logger.debug(fragment.tag, "20170804 CategoryConstentFragment item = " + item);
        }
    }
}
