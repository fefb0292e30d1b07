/*
 * Pay-type card that, whenever its selected state changes, has PayTypePresenter repaint its
 * background and padding using its inherited color value.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;

class PayTypeItemView extends PayTypeCardView {

    private final PayTypePresenter presenter;

    PayTypeItemView(final PayTypePresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(final boolean selected) {
        super.setSelected(selected);

        presenter.updateCardBackground(this, selected, color);
    }
}
