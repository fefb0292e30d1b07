/*
 * Ranks card that, when selected or deselected, asks RanksPresenter to apply that state, records
 * it in the presenter's loaded flag and forwards it to pageListener if one is set.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;

class RanksItemView extends RanksCardView {

    private final RanksPresenter presenter;

    RanksItemView(final RanksPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(final boolean selected) {
        Logger.debug(tag, "setSelected:" + selected);
        super.setSelected(selected);
        presenter.applySelectedState(this, selected);
        presenter.loaded = selected;
        if (presenter.pageListener != null) {
            Logger.debug(tag, "onFocusChangeListener hasFocus:" + selected);
            presenter.pageListener.onItemFocus(this, 0, selected);
        }
    }
}
