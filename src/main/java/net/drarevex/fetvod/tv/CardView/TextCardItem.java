/*
 * A TextCardView that reports every selection change to its owning TextCardGridPresenter, which
 * recolors the card after the base class records the new state.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;

class TextCardItem extends TextCardView {
    final TextCardGridPresenter presenter;

    TextCardItem(TextCardGridPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.presenter.updateCardBackgroundColor(this, selected);
    }
}
