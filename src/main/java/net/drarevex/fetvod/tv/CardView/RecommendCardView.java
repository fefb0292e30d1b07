/*
 * A horizontal card view that hands each selection change to its presenter for recoloring and
 * image padding. Unlike the text card, it does this before the base class records the new state.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;

class RecommendCardView extends HorizontalCardView {

    final RecommendPresenter presenter;

    RecommendCardView(RecommendPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        Logger.debug(tag,"setSelected:"+selected);
        presenter.applySelectedState(this, selected);
        super.setSelected(selected);
    }
}
