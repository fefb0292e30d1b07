/*
 * HorizontalCardView whose setSelected recolors the card through
 * HorizontalPresenter.updateCardColors, reports the change to the presenter's focus listener with
 * position 0 when one is set, and then applies the base selection state.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;

class SelectableHorizontalCardView extends HorizontalCardView {

    final HorizontalPresenter presenter;

    SelectableHorizontalCardView(HorizontalPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        Logger.debug(tag, "setSelected:"+selected);
        presenter.updateCardColors(this, selected);
        if (this.presenter.focusListener != null) {
            Logger.debug(tag, "onFocusChangeListener hasFocus:"+selected);
            this.presenter.focusListener.onItemFocus(this, 0, selected);
        }
        super.setSelected(selected);
    }

}
