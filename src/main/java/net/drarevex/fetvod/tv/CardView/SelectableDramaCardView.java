/*
 * DramaCardView whose selection change first restyles it through
 * DramaPresenter.applySelectionStyle, then notifies the presenter's focus listener, if any, with
 * position 0, and only then runs the base setSelected.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;

class SelectableDramaCardView extends DramaCardView {

    final DramaPresenter presenter;

    SelectableDramaCardView(DramaPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        Logger.debug(tag, "setSelected:"+selected);
        presenter.applySelectionStyle(this, selected);
        if (this.presenter.focusListener != null) {
            Logger.debug(tag, "onFocusChangeListener hasFocus:"+selected);
            this.presenter.focusListener.onItemFocus(this, 0, selected);
        }
        super.setSelected(selected);
    }
}
