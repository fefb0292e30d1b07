/*
 * CommonFunctionsCardView that, after the normal selection change, asks its presenter to recolor
 * it with the cached select or unselect color.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;

class SelectableCommonFunctionsCardView extends CommonFunctionsCardView {

    final CommonFunctionsPresenter presenter;

    SelectableCommonFunctionsCardView(CommonFunctionsPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        presenter.updateSelectColor(this, selected);
    }
}
