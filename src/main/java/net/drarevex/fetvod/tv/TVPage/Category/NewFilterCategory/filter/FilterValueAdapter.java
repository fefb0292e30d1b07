/*
 * Horizontal adapter for the values of one filter group, drawing each CategoryData name and
 * marking selected values with a visible focus image and blue text. Selection state is a Boolean
 * list index-aligned with items and is replaced through setSelections. A focused item scales up to
 * 1.2; when it loses focus, its size and selection styling are restored. Clicks read the position
 * from the view tag written in onBindViewHolder and are forwarded to the ItemClickListener, which
 * FilterHeaderAdapter sets to a FilterClickListener.
 */
package net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.filter;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.category.browse.CategoryData;

public class FilterValueAdapter extends RecyclerView.Adapter<FilterValueAdapter.ItemHolder> implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnKeyListener {

    // 日志标签
    String logTag = FilterValueAdapter.class.getSimpleName();

    // 數據項列表
    public List<CategoryData> items = new ArrayList<>();

    // 項目點擊事件監聽器
    private ItemClickListener itemClickListener = null;
    // 項目焦點事件監聽器
    private ItemFocusListener itemFocusListener = null;
    // 項目按鍵事件監聽器
    private ItemKeyListener itemKeyListener = null;

    // 每次綁定時追加的狀態列表
    public ArrayList<Boolean> checkedStates = new ArrayList<>();

    // 上下文
    Context context;
    // 焦點視圖
    ImageView focusedImage;

    // 當前選中的索引
    int selectedIndex = 0;

    // 存儲選中狀態的列表
    ArrayList<Boolean> selections = new ArrayList<>();

    /**
     * ViewHolder 內部類，用於持有列表項的視圖引用
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        // 標題文本視圖
        public TextView titleView;
        // 背景佈局
        public RelativeLayout backgroundLayout;
        // 焦點視圖
        public ImageView focusView;

        /**
         * 構造函數
         *
         * @param itemView 視圖項
         */
        public ItemHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.textView);
            backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.bg);
            // Every holder construction, including the temporary ones made in onFocusChange,
            // overwrites focusedImage, so it refers to the focus image of the most recently
            // wrapped view.
            focusView = (ImageView) itemView.findViewById(R.id.focus);

            // 將焦點視圖賦給外部類的成員變量
            focusedImage = focusView;
        }
    }

    /**
     * 構造函數
     *
     * @param context  上下文
     * @param items    數據項列表
     * @param selectedIndex 初始選中的索引
     * @param selections  存儲選中狀態的列表
     */
    public FilterValueAdapter(Context context, List<CategoryData> items, int selectedIndex, ArrayList<Boolean> selections) {
        this.items = items;
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.selections = selections;

        // With null selections every value starts unselected, one false per item; a non-null list
        // is kept as given and must have at least items.size() entries, since binding indexes it
        // by position.
        if (selections == null) {
            selections = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                selections.add(false);
            }
            this.selections = selections;
        }
    }

    // 創建 ViewHolder
    public ItemHolder createHolder(View itemView) {
        return new ItemHolder(itemView);
    }

    // 創建 ViewHolder 並設置事件監聽
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.filiter_text, parent, false);

        ItemHolder holder = new ItemHolder(view);

        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);
        view.setOnKeyListener(this);

        return holder;
    }

    // 綁定數據到 ViewHolder
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        if (items.get(position) instanceof CategoryData) {
            CategoryData data = items.get(position);

            String contentStr = data.name;
            Logger.debug(logTag, "20210118 listrows title:" + contentStr);

            boolean isSelect = selections.get(position);

            Logger.debug(logTag, contentStr + " 20210122 onBindViewHolder select id:" + data.id + " " + isSelect);

            // Selected values show the focus image and blue text; the others hide it and use
            // white.
            if (isSelect) {
                holder.focusView.setVisibility(View.VISIBLE);

                int textColor = context.getResources().getColor(R.color.nice_blue);
                holder.titleView.setTextColor(textColor);
            } else {
                holder.focusView.setVisibility(View.GONE);
                int textColor = context.getResources().getColor(R.color.white);
                holder.titleView.setTextColor(textColor);
            }

            holder.titleView.setText(contentStr);

            // The tag carries the position to onClick and onFocusChange, which cast it back to
            // int.
            holder.itemView.setTag(position);
            // Items must be focusable for the D-pad to move across the row.
            holder.itemView.setFocusable(true);

            checkedStates.add(false);
        }
    }

    // 項目點擊事件回調
    @Override
    public void onClick(View view) {
        // When no click listener is set, nothing happens, not even the marker change.
        if(null != itemClickListener) {
            int position = (int) view.getTag();

            ImageView img1 = (ImageView) view.findViewById(R.id.focus);
            // Hides the image last recorded in focusedImage unless it belongs to this view, then
            // shows this view's image before notifying the listener, which rebinds all items from
            // the new flags.
            if (focusedImage != img1) {
                focusedImage.setVisibility(ImageView.INVISIBLE);
            }
            img1.setVisibility(ImageView.VISIBLE);
            itemClickListener.onItemClick2(view, position);
        }
    }

    /**
     * 焦點變化事件回調
     *
     * @param v       視圖
     * @param hasFocus 是否獲得焦點
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A temporary holder finds the child views of v and also repoints focusedImage at v's
        // image.
        ItemHolder holder = new ItemHolder(v);
        int position = (int)v.getTag();

        // A focused value hides its marker and turns white even when selected, so selection shows
        // only on items without focus.
        if (hasFocus) {
            holder.focusView.setVisibility(View.GONE);
            int textColor = context.getResources().getColor(R.color.white);
            holder.titleView.setTextColor(textColor); //獲得焦點時文字變白色
            scaleUp(v);
        } else {
            // On focus loss the styling is rebuilt from selections by the same rule as in
            // onBindViewHolder.
            boolean isSelect = selections.get(position);
            if (isSelect) {
                holder.focusView.setVisibility(View.VISIBLE);
                int textColor = context.getResources().getColor(R.color.nice_blue);
                holder.titleView.setTextColor(textColor); //失去焦點且已選中時文字變藍色
            } else {
                holder.focusView.setVisibility(View.GONE);
                int textColor = context.getResources().getColor(R.color.white);
                holder.titleView.setTextColor(textColor);
            }

            scaleDown(v);
        }

        if(null != itemFocusListener) {
            itemFocusListener.onItemFocus(v, position, hasFocus);
        }
    }

    // 按鍵事件回調
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves keys to default handling.
        return false;
    }

    // 獲取項數
    @Override
    public int getItemCount() {
        return items.size();
    }

    // 放大動畫
    private void scaleUp(View v) {
        // Both animations run for 500 ms; scaleDown returns to 1.0, so only the focused item stays
        // enlarged.
        ViewCompat.animate(v)
                .setDuration(500)
                .scaleX(1.2f)
                .scaleY(1.2f)
                .start();
    }

    // 縮小動畫
    private void scaleDown(View v) {
        ViewCompat.animate(v)
                .setDuration(500)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .start();
    }

    // 設置項目點擊事件監聽器
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** 點擊事件 */
    public interface ItemClickListener {
        /**
         * 點擊事件
         *
         * @param view     視圖
         * @param position 項位置
         */
        public void onItemClick2(View view, int position);
    }

    // 設置項目焦點事件監聽器
    public void setItemFocusListener(ItemFocusListener itemFocusListener) {
        this.itemFocusListener = itemFocusListener;
    }

    // 設置項目按鍵事件監聽器
    public void setItemKeyListener(ItemKeyListener itemKeyListener) {
        this.itemKeyListener = itemKeyListener;
    }

    /** 焦點事件 */
    public interface ItemFocusListener {
        /**
         * 焦點事件
         *
         * @param view     視圖
         * @param position 項位置
         * @param hasFocus 是否獲得焦點
         */
        public void onItemFocus(View view, int position, boolean hasFocus);
    }

    /** 按鍵事件 */
    public interface ItemKeyListener {
        /**
         * 按鍵事件
         *
         * @param view     視圖
         * @param position 項位置
         * @param keyEvent 按鍵事件
         * @param keyCode  按鍵代碼
         * @return 是否攔截按鍵事件
         */
        public boolean onItemKey(View view, int position, KeyEvent keyEvent, int keyCode);
    }

    /**
     * 設置是否選中的狀態
     *
     * @param visibilitys 存儲選中狀態的列表
     */
    public void setSelections(ArrayList<Boolean> visibilitys) {
        // notifyDataSetChanged rebinds every visible item, which reapplies the marker and colour
        // from the new list.
        this.selections = visibilitys;
        notifyDataSetChanged();
    }
}
