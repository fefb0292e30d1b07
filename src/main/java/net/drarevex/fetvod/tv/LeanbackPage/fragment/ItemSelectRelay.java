package net.drarevex.fetvod.tv.LeanbackPage.fragment;

import androidx.leanback.widget.Tb;
import androidx.leanback.widget.ac;
import androidx.leanback.widget.dc;
import androidx.leanback.widget.pb;

class ItemSelectRelay implements pb{

    final RatingDialog owner;
    ItemSelectRelay(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void a(Tb.a_2 itemViewHolder, Object item, dc.b_2 rowViewHolder, ac row) {
        // Looks up the owner's listener for each event, and with none set the selection is
        // ignored.
        if(owner.itemSelectListener!=null) owner.itemSelectListener.a(itemViewHolder, item, rowViewHolder, row);
    }
}
