/*
 * A NewsCardView whose setSelected first applies IconCardPresenter's selected or unselected static
 * color as its background, then runs the base selection handling.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.presenter;

import android.content.Context;

class IconCardView extends NewsCardView {
    final IconCardPresenter presenter;

    IconCardView(IconCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;

    }
    @Override
    public void setSelected(boolean selected) {
        IconCardPresenter.applyBackground(this,selected);
        super.setSelected(selected);
    }
}
