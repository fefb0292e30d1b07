package net.drarevex.fetvod.tv.CardView;

import android.content.Context;

/**
 * Text card that passes each selection change to its LabelRangeCardPresenter after the base class has
 * updated its own state.
 */
class SelectableTextCard extends TextCardView {

    final LabelRangeCardPresenter presenter;

    SelectableTextCard(LabelRangeCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        presenter.setCardSelected(this, selected);
    }

}
