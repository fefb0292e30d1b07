/*
 * Focus callback that FilterHeaderAdapter attaches to each row's FilterValueAdapter; it keeps the
 * owning adapter, and its onItemFocus body takes no action.
 */
package net.drarevex.fetvod.tv.TVSearch.object;

import android.view.View;

import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.filter.FilterValueAdapter;

class FilterFocusListener implements FilterValueAdapter.ItemFocusListener
{
    final FilterHeaderAdapter owner;
    FilterFocusListener(FilterHeaderAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemFocus(View view, final int position, boolean hasFocus)
    {

    }

}
