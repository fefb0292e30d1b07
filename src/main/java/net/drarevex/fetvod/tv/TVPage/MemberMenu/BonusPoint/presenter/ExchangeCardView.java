/*
 * A NewsCardView whose setSelected first recolors itself through
 * ExchangeCardPresenter.applyBackground, which uses that presenter's shared static colors, and
 * then runs the base selection handling.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.presenter;

import android.content.Context;

class ExchangeCardView extends NewsCardView {
    final ExchangeCardPresenter presenter;

    ExchangeCardView(ExchangeCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;

    }
    @Override
    public void setSelected(boolean selected) {
        ExchangeCardPresenter.applyBackground(this,selected);
        super.setSelected(selected);
    }
}
