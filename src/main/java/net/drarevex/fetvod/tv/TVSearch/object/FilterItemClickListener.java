/*
 * Click handler for the values of one filter row. On a click it rebuilds that row's selection
 * flags so only the clicked value is true, and pushes them to the row's FilterValueAdapter. It
 * then shows a toast naming the row title and value, and reports the value's id and name to the
 * owning FilterHeaderAdapter through onHeaderSelected.
 */
package net.drarevex.fetvod.tv.TVSearch.object;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.filter.FilterValueAdapter;
import net.drarevex.fetvod.tv.Tool.ToastUtil;
import net.drarevex.fetvod.tv.category.browse.CategoryData;

class FilterItemClickListener implements FilterValueAdapter.ItemClickListener
{

    final FilterHeaderAdapter owner;

    final List groups;

    final ArrayList selections;

    final FilterValueAdapter adapter;

    final String title;

    FilterItemClickListener(FilterHeaderAdapter owner, List groups, ArrayList selections, FilterValueAdapter adapter, String title)
    {
        this.owner = owner;
        this.groups = groups;
        this.selections = selections;
        this.adapter = adapter;
        this.title = title;
    }

    @Override
    public void onItemClick2(View itemView, int position)
    {
        // only the clicked position is marked as selected
        int length = groups.size();
        // The list is the one the adapter was built with, so it is cleared and refilled in place.
        // Example: with three values and position 1 it becomes [false, true, false].
        selections.clear();
        for (int i = 0; i < length; i++)
        {
            if (i == position)
            {
                selections.add(true);
            }
            else
            {
                selections.add(false);
            }
        }
        adapter.setSelections(selections);

        CategoryData adp = adapter.items.get(position);
        ToastUtil.showToast(owner.context, "20210122 你選擇了 " + title + ":" + adp.name + " /" + adp.id);

        owner.onHeaderSelected(adp.id, adp.name);
    }

}
