/*
 * A text card view that first lets the base class record a selection change and then has its
 * presenter recolor the card background to match.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;

class PresenterTextCardView extends TextCardView {

    final TextCardPresenter presenter;

    PresenterTextCardView(TextCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        presenter.updateCardBackgroundColor(this, selected);
    }
}
