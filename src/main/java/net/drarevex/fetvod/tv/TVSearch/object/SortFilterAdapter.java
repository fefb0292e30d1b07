/*
 * Filter row adapter for the sort options; a value chosen in any row only signals a change to
 * owner.onFilterChanged, and the value and label are dropped.
 */
package net.drarevex.fetvod.tv.TVSearch.object;

import android.content.Context;

import java.util.List;

import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.Object.ContentGroup;

class SortFilterAdapter extends FilterHeaderAdapter
{
    final SortFilterBase owner;

    SortFilterAdapter(SortFilterBase owner, Context context, List<ContentGroup> groups)
    {
        super(context, groups);
        this.owner = owner;
    }

    @Override
    public void onHeaderSelected(int value, String label)
    {
        owner.onFilterChanged();
    }
}
