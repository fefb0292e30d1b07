package net.drarevex.fetvod.tv.category.browse;

import androidx.leanback.widget.Tb;
import androidx.leanback.widget.ac;
import androidx.leanback.widget.dc;
import androidx.leanback.widget.pb;

/**
 * Does nothing. loadStyle registers it on the rows fragment of each new style fragment.
 */
class EmptyItemSelectListener implements pb {

    final CategoryTabFragment fragment;

    EmptyItemSelectListener(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Tb.a_2 itemViewHolder, Object item, dc.b_2 rowViewHolder, ac row) {
        // Empty listener
    }
}
