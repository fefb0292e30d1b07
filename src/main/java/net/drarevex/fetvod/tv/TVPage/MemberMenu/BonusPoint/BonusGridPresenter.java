/*
 * Stores each row's bound state in the owning BonusPointFragment, both in that row's slot of
 * values and as lastValue, on top of PointRowsBuilder.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

class BonusGridPresenter extends PointRowsBuilder {
    final BonusPointFragment fragment;

    BonusGridPresenter(BonusPointFragment fragment, Context context, androidx.leanback.widget.ArrayObjectAdapter adapter, int pageOffset) {
        super(context, adapter, pageOffset);
        this.fragment = fragment;
    }

    @Override
    public void onItemBound(int position, int state) {

        // position must be 0 to 3, since values has four slots.
        fragment.values[position] = state;
        fragment.lastValue = state;
    }
}
