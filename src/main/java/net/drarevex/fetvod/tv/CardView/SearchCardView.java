/*
 * Search card that, on each selection change, has SearchPresenter recolor it, records the state in
 * the presenter's shared selected flag and reports it to focusListener, when set, with position 0.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;

class SearchCardView extends IconTextCardView {

    private final SearchPresenter presenter;

    SearchCardView(final SearchPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(final boolean selected) {
        Logger.debug(tag, "onItemSelected SearchKey:" + selected);
        super.setSelected(selected);
        presenter.updateCardBackgroundColor(this, selected);

        presenter.selected = selected;
        if (presenter.focusListener != null) {
            Logger.debug(tag, "onFocusChangeListener hasFocus:" + selected);
            presenter.focusListener.onItemFocus(this, 0, selected);
        }

    }


}
