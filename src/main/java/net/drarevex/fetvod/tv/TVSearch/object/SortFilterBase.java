/*
 * Builds a single sort row with three options whose ids are their positions 0, 1 and 2. It then
 * hands a CenteredLayoutManager and a SortFilterAdapter, sharing the same groups list, to subclass
 * hooks. Both abstract hooks run from this constructor, before any subclass field initializer or
 * constructor body, so overrides must not rely on subclass state.
 */
package net.drarevex.fetvod.tv.TVSearch.object;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.Object.ContentGroup;
import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.filter.CategoryFilterLoader;
import net.drarevex.fetvod.tv.category.browse.CategoryData;

public abstract class SortFilterBase
{
    String tag = CategoryFilterLoader.class.getSimpleName();
    List<ContentGroup> groups = new ArrayList<>();

    public abstract void onAdapterReady(FilterHeaderAdapter adapter);

    public abstract void onLayoutManager(LinearLayoutManager itemLayoutManager);

    public abstract void onFilterChanged();

    final int rowHeight = 45;
    String[] sortLabels = { "最相關", "最新", "熱門" };

    public SortFilterBase(Context context)
    {
        List<CategoryData> items = new ArrayList<>();

        for (int i = 0, length = sortLabels.length; i < length; i++)
        {
            CategoryData categoryData = new CategoryData();
            categoryData.name = sortLabels[i];
            categoryData.id = i;
            items.add(categoryData);
        }
        ContentGroup sort = new ContentGroup(context.getResources().getString(R.string.sort), items);
        groups.add(sort);

        // With one group this is 45 × 1 = 45, which CenteredLayoutManager converts from dp and
        // uses as its measured height.
        int itemWidth = rowHeight * groups.size();
        onLayoutManager(new CenteredLayoutManager(this, context, context, itemWidth));
        onAdapterReady(new SortFilterAdapter(this, context, groups));
    }
}
