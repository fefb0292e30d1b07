/*
 * Vertical adapter with one row per ContentGroup: a title plus a HorizontalGridView of that
 * group's values, backed by its own FilterValueAdapter. Binding a row writes the group's
 * preselected value into the matching filter field and builds the row's selection flags. A
 * FilterClickListener per row then updates that field on click and calls the abstract
 * onFilterChanged with all six fields. Every row shares these fields, so together they hold the
 * whole current filter. When a row gains focus, the focus is passed to its grid.
 */
package net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.filter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.Object.ContentGroup;
import net.drarevex.fetvod.tv.category.browse.CategoryData;

public abstract class FilterHeaderAdapter extends RecyclerView.Adapter<FilterHeaderAdapter.HeaderHolder> implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {

    // 日志標籤
    String logTag = FilterHeaderAdapter.class.getSimpleName();

    // 上下文對象
    Context context;

    // 分類數據列表
    List<ContentGroup> groups = null;

    // 點擊事件監聽器
    private FilterValueAdapter.ItemClickListener itemClickListener = null;
    // 焦點事件監聽器
    private FilterValueAdapter.ItemFocusListener itemFocusListener = null;
    // 按鍵事件監聽器
    private FilterValueAdapter.ItemKeyListener itemKeyListener = null;

    // 過濾條件狀態
    int classId = 0;
    /**
     * These fields hold the current filter, one per subtitle. onBindViewHolder sets them from
     * preselections, FilterClickListener sets them from clicks, and all are passed together to
     * onFilterChanged. yearId is a String because the year row compares year strings.
     */
    int areaId = 0;
    String yearId = "0";
    int tagId = 0;
    int singleId = 0;
    int planId = 0;

    /**
     * 裝飾標題列表項的 ViewHolder
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        // 標題視圖
        public TextView titleView;
        // 是否選中的狀態數組
        public boolean[] checkedFlags;
        // 橫向網格視圖
        public HorizontalGridView gridView;

        /**
         * 構造器，初始化 HeaderHolder 中的視圖組件
         */
        public HeaderHolder(View itemView) {
            super(itemView);

            // One flag per group, not per value, each starting false.
            checkedFlags = new boolean[groups.size()];

            // 初始化標題視圖
            titleView = (TextView) itemView.findViewById(R.id.title);

            // 初始化橫向網格視圖
            gridView = (HorizontalGridView) itemView.findViewById(R.id.rows_grid_view);

            // 設置左側焦點 ID
            if (context instanceof MainActivity) {
                // Only inside MainActivity does pressing left from the grid move focus to that
                // activity's header grid.
                MainActivity activity = (MainActivity) context;
                gridView.setNextFocusLeftId(activity.getHeaderGridView().getId());
            }

            // 設置水平和垂直間距
            gridView.setVerticalSpacing((int) context.getResources().getDimension(R.dimen.contentLayoutmarginTop));
            gridView.setHorizontalSpacing((int) context.getResources().getDimension(R.dimen.contentLayoutmarginTop));

            // 初始化是否選中的狀態數組
            for (int i = 0; i < groups.size(); i++) {
                checkedFlags[i] = false;
            }
        }
    }

    /**
     * 構造器
     *
     * @param context 上下文對象
     * @param groups  分類數據列表
     */
    public FilterHeaderAdapter(Context context, List<ContentGroup> groups) {
        this.groups = groups;
        this.context = context;
    }

    /**
     * 綁定 HeaderHolder 中的數據到視圖
     *
     * @param holder   裝飾標題的 ViewHolder
     * @param position 數據在列表中的位置
     */
    @Override
    public void onBindViewHolder(HeaderHolder holder, int position) {
        if (groups.get(position) instanceof ContentGroup) {
            ContentGroup group = groups.get(position);

            String contentStr = group.title;
            Logger.debug(logTag, "20210118 header title:" + contentStr);

            holder.titleView.setText(contentStr);

            // items is the same list given to the value adapter and the click listener, so
            // positions agree across all three.
            List<CategoryData> items = group.items;

            ArrayList<Boolean> visibilitys = new ArrayList<>();
            // select stays 0 when no item matches, so the grid still starts on the first item, but
            // no flag is true and nothing is drawn as selected.
            int select = 0;

            for (int i = 0; i < items.size(); i++) {
                int pp = items.get(i).id;
                String yy = items.get(i).year;

                // 根據項目子標題類型進行處理
                switch (group.subtitle) {
                    // Each case writes the group's preselection into its field and appends exactly
                    // one flag per item, keeping visibilitys index-aligned with items; for
                    // example, ids 0, 3, 7 with rank 3 give false, true, false and select 1.
                    case "planList": // 計劃列表
                        Logger.debug(this.logTag, contentStr + " " + "20210122 select id:" + pp + "/ " + group.rank);
                        this.planId = group.rank;
                        if (pp == group.rank) {
                            visibilitys.add(true);
                            select = i;
                        } else {
                            visibilitys.add(false);
                        }

                        break;
                    // Rows keyed single drive singleId, which reaches onFilterChanged in the
                    // position GroupFilterHeaderAdapter names isPPV.
                    case "single":
                        Logger.debug(this.logTag, contentStr + " " + "20210122 select id:" + pp + "/ " + group.rank);
                        this.singleId = group.rank;
                        if (pp == group.rank) {
                            visibilitys.add(true);
                            select = i;
                        } else {
                            visibilitys.add(false);
                        }

                        break;
                    case "metadataList": // 標籤列表
                        Logger.debug(this.logTag, contentStr + " " + "20210122 select id:" + pp + "/ " + group.rank);
                        this.tagId = group.rank;
                        if (pp == group.rank) {
                            visibilitys.add(true);
                            select = i;
                        } else {
                            visibilitys.add(false);
                        }
                        break;
                    case "kindList": // 種類列表
                        Logger.debug(this.logTag, contentStr + " " + "20210122 select id:" + pp + "/ " + group.rank);
                        this.classId = group.rank;
                        if (pp == group.rank) {
                            visibilitys.add(true);
                            select = i;
                        } else {
                            visibilitys.add(false);
                        }
                        break;
                    case "areaList": // 地區列表
                        Logger.debug(this.logTag, contentStr + " " + "20210122 select id:" + pp + "/ " + group.rank);
                        this.areaId = group.rank;
                        if (pp == group.rank) {
                            visibilitys.add(true);
                            select = i;
                        } else {
                            visibilitys.add(false);
                        }
                        break;
                    case "yearList": // 年份列表
                        Logger.debug(this.logTag, contentStr + " " + "20210122 select year:" + yy + "/ " + group.code);
                        // Years compare the item's year string with group.code instead of
                        // comparing ids; the "" + concatenation turns code into a string for
                        // equals.
                        this.yearId = group.code;
                        if (yy.equals("" + group.code)) {
                            visibilitys.add(true);
                            select = i;
                        } else {
                            visibilitys.add(false);
                        }
                        break;
                }
                Logger.debug(this.logTag, contentStr + " " + "20210122 select id:" + visibilitys.get(i));
            }

            // The visibilitys list passed here is the one FilterClickListener refills, so clicks
            // and rebinding share one selection state per row.
            FilterValueAdapter filterValueAdapter = new FilterValueAdapter(context, items, select, visibilitys);
            holder.gridView.setAdapter(filterValueAdapter);
            // Moves the grid's selection to the preselected item, so focus entering the row lands
            // there.
            holder.gridView.setSelectedPosition(select);
            holder.itemView.setTag(position);
            // The row container itself is not focusable; focus goes to the value items, which
            // FilterValueAdapter marks focusable.
            holder.itemView.setFocusable(false);

            // 設置項目點擊事件監聽器
            filterValueAdapter.setItemClickListener(new FilterClickListener(this, items, visibilitys, filterValueAdapter, group));

            // 設置項目焦點事件監聽器
            filterValueAdapter.setItemFocusListener(new FilterFocusListener(this));
        }
    }

    /**
     * 創建 RecyclerView 的 ViewHolder 時的回調方法
     *
     * @param viewGroup ViewGroup 對象
     * @param type      視圖類型
     * @return 創建的 ViewHolder 對象
     */
    @Override
    public HeaderHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_filiter_header_rows_item, viewGroup, false);
        HeaderHolder holder = new HeaderHolder(view);

        // 設置點擊事件監聽器
        view.setOnClickListener(this);
        // The row view listens for its own clicks, focus changes and keys, but only focus changes
        // have an effect.
        view.setOnFocusChangeListener(this);
        view.setOnKeyListener(this);

        return holder;
    }

    /**
     * 返回數據項的數量
     *
     * @return 數據項的數量
     */
    @Override
    public int getItemCount() {
        return this.groups.size();
    }

    /**
     * 獲取 HeaderHolder 中的 gridView
     *
     * @param view View 對象
     * @return 橫向網格視圖對象
     */
    public BaseGridView getGridView(View view) {
        // Wraps the view in a fresh HeaderHolder only to look up its rows_grid_view; doing so also
        // reapplies the spacing and the left-focus target to that grid.
        HeaderHolder vh = new HeaderHolder(view);
        return vh.gridView;
    }

    /**
     * 定义过滤器变更的抽象方法
     *
     * @param classId 分类 ID
     * @param areaId 地区 ID
     * @param yearId 年份 ID
     * @param tagId 标签 ID
     * @param single 单个内容 ID
     * @param planId 方案 ID
     */
    public abstract void onFilterChanged(int classId, int areaId, String yearId, int tagId, int single, int planId);

    /**
     * 错误回调
     *
     * @param message 错误消息
     */
    public void onError(String message) {}

    /**
     * 点击事件的回调方法
     *
     * @param v View 对象
     */
    @Override
    public void onClick(View v) {}

    /**
     * 焦点变化的回调方法
     *
     * @param v View 对象
     * @param hasFocus 是否获得焦点
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A fresh holder locates the row's grid inside v; when the row itself gains focus, focus
        // is passed to the grid so D-pad navigation reaches the values.
        HeaderHolder holder = new HeaderHolder(v);
        if (hasFocus) {
            holder.gridView.requestFocus();
            Logger.debug(this.logTag, "20210120 選擇 vh.gridView requestFocus");
        }
    }

    /**
     * 按键事件的回调方法
     *
     * @param v View 对象
     * @param keyCode 键码
     * @param event 键事件
     * @return 是否拦截事件
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key to default handling.
        return false;
    }

    /** 按鍵事件 */
    public interface ItemKeyListener {
        boolean onItemKey(View view, int position, KeyEvent keyEvent, int keyCode);
    }

    /** 焦點事件 */
    public interface ItemFocusListener {
        void onItemFocus(View view, int position, boolean hasFocus);
    }

    /** 點擊事件 */
    public interface ItemClickListener {
        void onItemClick2(View view, int position);
    }
}
