/*
 * Turns one filter-options response into the ContentGroup rows of a CategoryFilterLoader, then
 * gives that loader its layout manager and adapter. The superclass receives the context and
 * category. onResponse walks up to five keyed arrays in a fixed order: kind, area, year, metadata,
 * plan. It wraps each entry in a CategoryData and appends one ContentGroup per non-empty array to
 * the loader's shared groups list, carrying the caller's preselected value for that group. It then
 * sizes an OffsetLinearLayoutManager from the group count and builds a GroupFilterHeaderAdapter
 * over that same list, reporting the layout manager first and the adapter second.
 */
package net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.filter;

import android.content.Context;

import lib.json.JsonArray;
import lib.json.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.CardView.TextCardPresenter;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.category.browse.CategoryData;
import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.Object.ContentGroup;

class CategoryFilterListGetApi extends net.drarevex.fetvod.tv.api.CategoryFilterLoader {
    /**
     * Loader whose groups list receives the parsed rows and whose callbacks receive the layout
     * manager, the adapter and, through the adapter, later filter changes.
     */
    final CategoryFilterLoader owner;
    final Context context;
    /**
     * Preselected values, one per group; each becomes its ContentGroup's selection, which
     * FilterHeaderAdapter matches against item ids or, for years, against the item's year string.
     */
    final int kindSelection;
    final int areaSelection;
    final String yearSelection;
    final int tagSelection;
    final int planSelection;

    /**
     * The first context goes to the api CategoryFilterLoader, and the second is kept for resources and views.
     * CategoryFilterLoader passes the same context for both.
     */
    CategoryFilterListGetApi(CategoryFilterLoader mgr, Context context, String category, Context context2, int kindSelection, int areaSelection, String yearSelection, int tagSelection, int planSelection) {
        super(context, category);
        this.owner = mgr;
        this.context = context2;
        this.kindSelection = kindSelection;
        this.areaSelection = areaSelection;
        this.yearSelection = yearSelection;
        this.tagSelection = tagSelection;
        this.planSelection = planSelection;
    }

    @Override
    protected void onResponse(ApiResponse obj) {
        // A null response leaves the loader's groups untouched, and neither ready callback fires.
        if (obj == null) {
            return;
        }
        Logger.debug(this.owner.logTag, "20210115 CategoryFilterListGetAPI:" + obj);

        new ArrayList<>();

        // 类型列表是否存在
        if (obj.i("kindList")) {
            // 获得所有类型数据
            JsonArray jsonArray = obj.o("kindList");

            // A group is added only when obj.i is true for its key and a() is above zero, so
            // absent or empty arrays yield no row, and the rows that remain keep the kind, area,
            // year, metadata, plan order.
            if (jsonArray.a() > 0) {
                new TextCardPresenter(context);
                List<CategoryData> categoryList = new ArrayList<>();

                // length is read once, and entries keep the response's order, which becomes the
                // order of values within the row.
                for (int i = 0, length = jsonArray.a(); i < length; i++) {
                    ApiResponse rsp = jsonArray.o(i);

                    Logger.debug(owner.logTag, "20210115 類型" + " Category[" + i + "]=" + rsp);

                    // 将类型信息封装到 CategoryData 对象中
                    CategoryData categoryData = new CategoryData(rsp);
                    categoryList.add(categoryData);
                }

                // The key string becomes the group's subtitle; FilterHeaderAdapter and
                // FilterClickListener switch on it, so it must stay equal to the case labels
                // there.
                ContentGroup category = new ContentGroup(context.getResources().getString(R.string.Types), "kindList", kindSelection, categoryList);
                // groups is the same list later handed to GroupFilterHeaderAdapter and
                // onAdapterReady, so the adapter shows exactly what was appended here.
                owner.groups.add(category);
            }
        }

        // 项目地域是否存在
        if (obj.i("areaList")) {
            // 获得所有地域数据
            JsonArray jsonArray = obj.o("areaList");

            if (jsonArray.a() > 0) {
                new TextCardPresenter(context);
                List<CategoryData> categoryList = new ArrayList<>();

                for (int i = 0, length = jsonArray.a(); i < length; i++) {
                    ApiResponse rsp = jsonArray.o(i);

                    Logger.debug(owner.logTag, "20210115 地區" + " Category[" + i + "]=" + rsp);

                    // 封装地域信息到 CategoryData 对象中
                    CategoryData categoryData = new CategoryData(rsp);
                    categoryList.add(categoryData);
                }

                ContentGroup category = new ContentGroup(context.getResources().getString(R.string.Area), "areaList", areaSelection, categoryList);
                owner.groups.add(category);
            }
        }

        // 项目年份是否存在
        if (obj.i("yearList")) {
            // 获得所有年份数据
            JsonArray jsonArray = obj.o("yearList");

            if (jsonArray.a() > 0) {
                new TextCardPresenter(context);
                List<CategoryData> categoryList = new ArrayList<>();

                for (int i = 0, length = jsonArray.a(); i < length; i++) {
                    ApiResponse rsp = jsonArray.o(i);

                    Logger.debug(owner.logTag, "20210115 年份" + " Category[" + i + "]=" + rsp);

                    // 将年份信息封装到 CategoryData 对象中
                    CategoryData categoryData = new CategoryData(rsp);
                    categoryList.add(categoryData);
                }

                // Years pass a String selection, unlike the int selections of the other groups, to
                // match the year-string comparison in FilterHeaderAdapter.
                ContentGroup category = new ContentGroup(context.getResources().getString(R.string.Years), "yearList", yearSelection, categoryList);
                owner.groups.add(category);
            }
        }

        // 项目标签是否存在
        if (obj.i("metadataList")) {
            // 获得所有标签数据
            JsonArray jsonArray = obj.o("metadataList");

            if (jsonArray.a() > 0) {
                new TextCardPresenter(context);
                List<CategoryData> categoryList = new ArrayList<>();

                for (int i = 0, length = jsonArray.a(); i < length; i++) {
                    ApiResponse rsp = jsonArray.o(i);

                    Logger.debug(owner.logTag, "20210115 標籤" + " Category[" + i + "]=" + rsp);

                    // 封装标签信息到 CategoryData 对象中
                    CategoryData categoryData = new CategoryData(rsp);
                    categoryList.add(categoryData);
                }

                ContentGroup category = new ContentGroup(context.getResources().getString(R.string.Tag), "metadataList", tagSelection, categoryList);
                owner.groups.add(category);
            }
        }

        // 项目方案是否存在
        if (obj.i("planList")) {
            // 获得所有方案数据
            JsonArray jsonArray = obj.o("planList");

            if (jsonArray.a() > 0) {
                new TextCardPresenter(context);
                List<CategoryData> categoryList = new ArrayList<>();

                for (int i = 0, length = jsonArray.a(); i < length; i++) {
                    ApiResponse rsp = jsonArray.o(i);

                    Logger.debug(owner.logTag, "20210115 方案" + " Category[" + i + "]=" + rsp);

                    // 将方案信息封装到 CategoryData 对象中
                    CategoryData categoryData = new CategoryData(rsp);
                    categoryList.add(categoryData);
                }

                // Plan is the last group appended; the list size after this point sets the height
                // given to OffsetLinearLayoutManager.
                ContentGroup category = new ContentGroup(context.getResources().getString(R.string.PayCase), "planList", planSelection, categoryList);
                owner.groups.add(category);
            }
        }

        // 计算各组高度加上标题的高度
        int defaultItemHeight = ((owner.groups.size() * owner.itemHeight) + 78) + 30;
        // 创建固定高度的 LinearLayoutManager
        OffsetLinearLayoutManager offsetLinearLayoutManager = new OffsetLinearLayoutManager(this, context, defaultItemHeight);
        // 通知布局管理器已就绪
        owner.onLayoutManagerReady(offsetLinearLayoutManager);

        // 创建 GroupFilterHeaderAdapter 对象，用于显示过滤器标题和选项
        GroupFilterHeaderAdapter groupFilterHeaderAdapter = new GroupFilterHeaderAdapter(this, context, owner.groups);
        // 通知适配器已就绪
        owner.onAdapterReady(groupFilterHeaderAdapter, owner.groups);
    }

    /**
     * This override adds no groups and calls neither onLayoutManagerReady nor onAdapterReady.
     */
    @Override
    protected void onError(String errorStr) {
        // The base loader's own error handling runs before the message is logged.
        super.onError(errorStr);
        Logger.debug(owner.logTag, "CategoryFilterListGetAPI onError message:" + errorStr);
    }
}
