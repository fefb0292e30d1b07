/*
 * A NewsCardView whose setSelected sets its background through
 * FilterIconCardPresenter.applyBackground, from that presenter's static colors, and then runs the
 * base selection handling.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.presenter;

import android.content.Context;

class FilterIconCardView extends NewsCardView {
    final FilterIconCardPresenter presenter;

    FilterIconCardView(FilterIconCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;

    }
    @Override
    public void setSelected(boolean selected) {
        FilterIconCardPresenter.applyBackground(this,selected);
        super.setSelected(selected);
    }
}
