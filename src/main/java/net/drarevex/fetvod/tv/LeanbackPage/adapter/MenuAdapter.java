/*
 * Backs a RecyclerView menu whose rows show an icon, a title or both. It passes click, focus and
 * key events on every row to optional listeners, along with the row position read from the view
 * tag. onCreateViewHolder inflates recycler_view_item and registers the adapter as all three
 * listeners. onBindViewHolder fills a row by item type, shows the divider line only on the row
 * just after the category rows, and writes the position into the tag that the handlers read.
 * focusedBar is shared by all rows. Every new ViewHolder and every focus loss set it, and a focus
 * gain clears the background it points to before highlighting the new row.
 */
package net.drarevex.fetvod.tv.LeanbackPage.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.HeaderItem;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.box.BoxTool;
import net.drarevex.fetvod.tv.menu.MenuListManager;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

/**
 * Items may be Integer drawable ids (icon only), any HeaderItem (title only), or else must be MenuItem;
 * other types throw ClassCastException while binding. The adapter itself listens for click, focus
 * and key on every row.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> implements View.OnClickListener,View.OnFocusChangeListener,View.OnKeyListener{
    String logTag = MenuAdapter.class.getName();
    /**
     * The three listeners stay null until their setters run, and each handler checks for null
     * before calling.
     */
    private OnItemClickListener clickListener = null;
    private OnItemFocusListener focusListener = null;
    private OnItemKeyListener keyListener = null;
    private List<Object> items; // 資料數據
    Context context;
    /**
     * The background view of the row that last lost focus, or of the newest ViewHolder. A row that
     * gains focus clears it.
     */
    ImageView focusedBar;
    /**
     * Each ViewHolder constructor overwrites this with its own line view. onBindViewHolder looks
     * the line up in each row instead of using this field.
     */
    ImageView divider;

    /**
     * focusedBar starts null and is set by the first ViewHolder, so this throws
     * NullPointerException if it is called before any row has been created.
     */
    public void hideFocusBar() {
        focusedBar.setVisibility(View.INVISIBLE);
    }

    public static interface OnItemClickListener{
        public void onItemClick(View view, int position);
    }
    public static interface OnItemFocusListener{
        public void onItemFocus(View view, int position, boolean hasFocus);
    }
    public static interface OnItemKeyListener{
        public boolean onItemKey(View view, int keyCode, KeyEvent event, int position);
    }

    public List<Object> getItems() {
        return items;
    }

    public MenuAdapter(Context context, List<Object> items) {
        super();
        this.items = items;
        this.context = context;
    }


    @Override
    public void onClick(View view) {
        // Casts the tag back to int. The tag is the Integer position that onBindViewHolder stored.
        if(clickListener!=null) clickListener.onItemClick(view,(int)view.getTag());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        TextView tv = view.findViewById(R.id.title);
        ImageView icon = view.findViewById(R.id.icon);
        ImageView bkClick = view.findViewById(R.id.backgroundClick);
        // Focus gained: shrink the icon and the title, then move the highlight from the remembered
        // row to this one.
        if(hasFocus){
            focusedBar.setVisibility(View.VISIBLE);
            CommonUtils.playScaleSmallAnimation(context, icon);
            CommonUtils.playScaleSmallAnimation(context, tv);
            // The remembered background is cleared only when it belongs to another row. For
            // example, if row 2's focus loss has already stored its background, row 3's gain
            // clears row 2 and then highlights row 3.
            if (focusedBar != bkClick){
                focusedBar.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            }
            bkClick.setBackgroundColor(context.getResources().getColor(R.color.menu_higlight_bar));
        }else{
            // Focus lost: scale the icon and the title back up, and remember this row's background
            // so that the next row to gain focus can clear its highlight.
            CommonUtils.playScaleBigAnimation(context, icon);
            CommonUtils.playScaleBigAnimation(context, tv);
            focusedBar = bkClick;
        }
        if(focusListener!=null) focusListener.onItemFocus(view,(int)view.getTag(),hasFocus);
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent event) {
        // Returns the listener's result so it can consume the key. With no listener it returns
        // false, and default key handling goes on.
        if(keyListener!=null) return keyListener.onItemKey(view, i, event, (int) view.getTag());
        return false;
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String menuName = "";
        int imageRes = 0;
        String imageUrl = "";
        // Integer items are drawable resource ids and give icon-only rows. The title is hidden
        // with GONE, so it takes no space.
        if(items.get(position) instanceof Integer){
            imageRes = (int)items.get(position);
            holder.icon.setImageDrawable(context.getResources().getDrawable(imageRes));
            holder.icon.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);

        }
        else if(items.get(position) instanceof HeaderItem) {
            // Any HeaderItem gives a title-only row that uses the header's name.
            menuName = ((HeaderItem)items.get(position)).getName();
            holder.icon.setVisibility(View.GONE);
            holder.title.setText(menuName);
            holder.title.setVisibility(View.VISIBLE);
        }else {
            //Object為MenuItem
            menuName = ((MenuItem) items.get(position)).menu.name;
            imageRes = ((MenuItem)items.get(position)).iconRes;
            imageUrl = ((MenuItem)items.get(position)).imageUrl;
            holder.title.setText(menuName);
            // The icon comes from a resource id other than -1 first, then from a non-empty URL
            // loaded at a fixed size, and otherwise it is hidden. For example, iconRes -1 with
            // imageUrl "" hides the icon.
            if(imageRes!=-1){
                holder.icon.setImageDrawable(context.getResources().getDrawable(imageRes));
                holder.icon.setVisibility(View.VISIBLE);
            } else if(!imageUrl.equals("")) {
                loadIcon(imageUrl, holder.icon);
                holder.icon.setVisibility(View.VISIBLE);
            }else{
                holder.icon.setVisibility(View.GONE);
            }
            holder.title.setVisibility(View.VISIBLE);
        }

        int alias = MenuListManager.menuTitles.length;

        if(BoxTool.getBoxType()!=1 || SettingsPrefs.isDbCrash(context)){
            int titleCount = MenuListManager.menuTitles.length;
        }
        // 分類之後顯示選單分隔線
        int cateGoryNum = MenuListManager.getAliasList().size();
        Logger.debug(logTag,"20190910 cateGoryNum:"+cateGoryNum);
        // Shows the line after the category rows, so with 4 aliases it appears at position 4.
        // The line view is taken from this holder's own row and hidden on every other row.
        holder.itemView.findViewById(R.id.line).setVisibility(position==cateGoryNum ? View.VISIBLE : View.GONE);
        // The handlers read this tag. Setting it on every bind means a recycled view reports its
        // new position, not the one it had before.
        holder.itemView.setTag(position);
        holder.itemView.setFocusable(true);
    }

    @Override
    public MenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 將我們自己的Item佈局文件資源ID傳入ViewHolder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        // One adapter instance listens on every row. The handlers tell rows apart only by the tag
        // set in onBindViewHolder.
        v.setOnClickListener(this);
        v.setOnFocusChangeListener(this);
        v.setOnKeyListener(this);
        return viewHolder;
    }

    /**
     * 獲取數據個數
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public ImageView backgroundView;
        /**
         * Holds one flag per item, sized to the item count when the holder is created, and all
         * flags start false.
         */
        public boolean[] selected = new boolean[items.size()];

        public ViewHolder(View itemView) {
            super(itemView);
            icon =  itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            backgroundView = itemView.findViewById(R.id.backgroundClick);
            // A new row starts with a transparent background, so no highlight shows until it gains
            // focus.
            backgroundView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            divider = itemView.findViewById(R.id.line);
            // The divider stays hidden until onBindViewHolder decides, by position, whether this
            // row shows it.
            divider.setVisibility(View.GONE);

            for (int i = 0; i < items.size(); i++) { // 數據全部置為未選中
                selected[i] = false;
            }
            // The newest holder's background becomes focusedBar, so focusedBar is non-null once
            // any row exists.
            focusedBar = backgroundView;
        }
    }

    private void loadIcon(String iconUrl, ImageView icon){
        // Width and height both come from menu_icon_high, so the loaded icon is square.
        int width = (int)context.getResources().getDimension(R.dimen.menu_icon_high);
        int height = (int)context.getResources().getDimension(R.dimen.menu_icon_high);
        CommonUtils.loadImageWithSize(context,iconUrl,width,height, icon);
    }


    public void setOnItemClickListener(OnItemClickListener listener){
        this.clickListener = listener;
    }
    public void setOnItemFocusListener(OnItemFocusListener listener){
        this.focusListener = listener;
    }
    public void setOnItemKeyListener(OnItemKeyListener listener){
        this.keyListener = listener;
    }
}
