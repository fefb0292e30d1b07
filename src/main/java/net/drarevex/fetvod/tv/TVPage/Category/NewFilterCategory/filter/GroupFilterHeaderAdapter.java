/*
 * Concrete header adapter that logs each filter change and forwards it to the CategoryFilterLoader
 * that started the request. It reaches that loader through the CategoryFilterListGetApi that
 * created it.
 */
package net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.filter;

import android.content.Context;

import java.util.List;

import net.drarevex.fetvod.tv.Tool.Logger;

class GroupFilterHeaderAdapter extends FilterHeaderAdapter {
    final CategoryFilterListGetApi owner;

    GroupFilterHeaderAdapter(CategoryFilterListGetApi apiMgr, Context context, List list) {
        super(context, list);

        this.owner = apiMgr;
    }

    @Override
    public void onFilterChanged(int classId, int areaId, String yearId, int tagId, int isPPV, int planId) {
        Logger.debug(this.logTag, "20210118 part loading changeFiliterSelect() classId:" + classId + " areaIds:" + areaId + " yearIds:" + yearId + " tagIds:" + tagId + " isPPV:" + isPPV + ",planIds:" + planId);
        owner.owner.onFilterChanged(classId, areaId, yearId, tagId, isPPV, planId);
    }
}
