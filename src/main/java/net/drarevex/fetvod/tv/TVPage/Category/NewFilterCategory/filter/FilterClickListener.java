/*
 * Handles a click on one filter value. It makes the clicked item the only selected one in its row
 * and records that item's id, or its year for the year row, in the matching field of the
 * FilterHeaderAdapter. It then reports all six current filter values through onFilterChanged.
 */
package net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.filter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.Object.ContentGroup;
import net.drarevex.fetvod.tv.category.browse.CategoryData;

class FilterClickListener implements FilterValueAdapter.ItemClickListener {
    final FilterHeaderAdapter header;
    final List items;
    /**
     * This is the same list instance the row's FilterValueAdapter was built with, so it is
     * refilled in place.
     */
    final ArrayList selections;
    final FilterValueAdapter adapter;
    final ContentGroup category;

    FilterClickListener(FilterHeaderAdapter helper, List list, ArrayList selections, FilterValueAdapter adapter, ContentGroup category) {
        this.header = helper;
        this.items = list;
        this.selections = selections;
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onItemClick2(View itemView, int position) {
        int length = this.items.size();

        // Rebuilding from items.size() keeps the flags index-aligned with the row; clicking
        // position 2 of four items gives false, false, true, false.
        this.selections.clear();

        for (int i = 0; i < length; i++) {
            if (i == position) {
                this.selections.add(true);
            } else {
                this.selections.add(false);
            }
        }

        // Hands the flags back and triggers notifyDataSetChanged, so every visible item rebinds
        // with the new marker and text colour.
        this.adapter.setSelections(this.selections);

        CategoryData data = this.adapter.items.get(position);

        int feature = -1;
        // The subtitle maps to an index in two steps; a subtitle matching no label leaves feature
        // at -1, so no field changes, but onFilterChanged still fires with the existing values.
        switch (this.category.subtitle) {
            case "kindList":
                feature = 0;
                break;
            case "areaList":
                feature = 1;
                break;
            case "yearList":
                feature = 2;
                break;
            case "metadataList":
                feature = 3;
                break;
            case "single":
                feature = 4;
                break;
            case "planList":
                feature = 5;
                break;
        }

        switch (feature) {
            case 0:
                this.header.classId = data.id;
                break;
            case 1:
                this.header.areaId = data.id;
                break;
            case 2:
                // The year row stores the item's year string rather than its id, since yearId is a
                // String.
                this.header.yearId = data.year;
                break;
            case 3:
                this.header.tagId = data.id;
                break;
            case 4:
                this.header.singleId = data.id;
                break;
            case 5:
                this.header.planId = data.id;
                break;
        }

        Logger.debug(this.header.logTag, "20210204 part loading onItemClick() classId:" + this.header.classId + " areaIds:" + this.header.areaId + " yearIds:" + this.header.yearId + " tagIds:" + this.header.tagId + " isPPV:" + this.header.singleId + ",planIds:" + this.header.planId);

        // Values for the other rows come from the header's fields, which its onBindViewHolder set
        // to each group's preselection, so one click reports the full combination.
        this.header.onFilterChanged(this.header.classId, this.header.areaId, this.header.yearId, this.header.tagId, this.header.singleId, this.header.planId);
    }
}
