/*
 * Play card that, on every selection change, asks its PlayPresenter to switch its background
 * between the selected and transparent colors.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;

class PlayItemView extends PlayCardView {

    private final PlayPresenter presenter;

    PlayItemView(final PlayPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(final boolean selected) {
        super.setSelected(selected);
        presenter.updateCardBackgroundColor(this, selected);
    }
}
