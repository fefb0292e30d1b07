/*
 * Focus listener for filter values whose callback does nothing, which leaves focus styling and
 * scaling to FilterValueAdapter itself.
 */
package net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.filter;

import android.view.View;

class FilterFocusListener implements FilterValueAdapter.ItemFocusListener {
    final FilterHeaderAdapter header;

    FilterFocusListener(FilterHeaderAdapter helper) {
        this.header = helper;
    }

    @Override
    public void onItemFocus(View itemView, int selection, boolean hasFocus) {
    }
}
