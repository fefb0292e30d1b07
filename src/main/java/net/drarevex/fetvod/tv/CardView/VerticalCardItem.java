/*
 * A VerticalCardView that forwards each selection change to its VerticalPresenter. After the base
 * class records the state, the presenter recolors the card, stores the flag in its attached field
 * and, if a listener is set, passes it to onItemFocus with position 0.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;

class VerticalCardItem extends VerticalCardView {
    final VerticalPresenter presenter;

    VerticalCardItem(VerticalPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        Logger.debug(tag, "setSelected:" + selected);
        super.setSelected(selected);
        this.presenter.updateCardBackgroundColor(this, selected);
        // attached belongs to the presenter rather than to this card, so with several cards it
        // holds whichever state was set last.
        presenter.attached=selected;

        if(presenter.listener!=null){
            Logger.debug(tag, "20210126 onFocusChangeListener hasFocus:" + selected);
            presenter.listener.onItemFocus(this,0,selected);
        }

    }
}
