/*
 * Base class for screens that show the category filter rows. Its constructor starts a
 * CategoryFilterListGetApi for the category, which fills groups and then calls
 * onLayoutManagerReady and onAdapterReady. User selections come back through onFilterChanged.
 */
package net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.filter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.Object.ContentGroup;

/**
 * groups must exist before the request object is built, because its onResponse appends rows into
 * this list; itemHeight of 45 is the per-row amount in the layout height sum.
 */
public abstract class CategoryFilterLoader {

    // 日志标签
    String logTag;

    // 过滤器选项列表
    List<ContentGroup> groups = null;

    // 项目高度
    final int itemHeight = 45;

    // 构造函数
    public CategoryFilterLoader(Context context, String category, int kindSelection, int areaSelection, String yearSelection, int tagSelection, int planSelection) {
        // 初始化日志标签为类名
        logTag = CategoryFilterLoader.class.getSimpleName();

        // 初始化过滤器选项列表
        groups = new ArrayList<>();

        // 创建分类过滤器 API
        new CategoryFilterListGetApi(this, context, category, context, kindSelection, areaSelection, yearSelection, tagSelection, planSelection);
    }

    // 过滤器变更时回调
    public abstract void onFilterChanged(int classId, int areaId, String yearId, int tagId, int isPPV, int planId);

    // RecyclerView 布局管理器准备就绪时回调
    public abstract void onLayoutManagerReady(LinearLayoutManager dtvGridLayoutManager);

    // RecyclerView 适配器准备就绪时回调
    public abstract void onAdapterReady(FilterHeaderAdapter dFilliterHeaderAdapter, List<ContentGroup> groups);
}
