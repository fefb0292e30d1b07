/*
 * Block card that passes each selection change to its presenter's updateCardBackgroundColor after
 * the base class has updated its own state.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;

class SelectableBlockCard extends BlockCardView {

    final BlockCardPresenter presenter;

    SelectableBlockCard(BlockCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        presenter.updateCardBackgroundColor(this, selected);
    }

}
