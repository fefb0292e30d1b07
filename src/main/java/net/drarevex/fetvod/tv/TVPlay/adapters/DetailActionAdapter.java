/*
 * Adapter for a row of detail-page action buttons, each bound from a MenuItem's menu name and icon
 * resource. The adapter is the click, focus and key handler of every item view and forwards each
 * event to the optional MenuAdapter listeners with the position onBindViewHolder stored in the
 * view's tag. Focus changes also animate the scale of the icon and title. The list passed to the
 * constructor is kept as the same reference, so getItems returns the list the adapter binds from.
 */
package net.drarevex.fetvod.tv.TVPlay.adapters;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;

public class DetailActionAdapter extends RecyclerView.Adapter<DetailActionAdapter.ViewHolder> implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener{

    String tag = DetailActionAdapter.class.getSimpleName();
    /**
     * Entries are cast to MenuItem when bound, so any other type throws ClassCastException.
     */
    private List<Object> items;
    Context context;
    /**
     * Each listener is null until its setter runs; a null listener leaves the matching handler
     * doing only its own work.
     */
    private MenuAdapter.OnItemClickListener clickListener = null;
    private MenuAdapter.OnItemFocusListener focusListener = null;
    private MenuAdapter.OnItemKeyListener keyListener = null;

    public DetailActionAdapter(Context context, List<Object> items) {
        this.items = items;
        this.context = context;
    }

    public List<Object> getItems() { return items; }


    @Override
    public void onClick(View view) {
        // The position comes from the tag set during binding.
        if (clickListener != null) clickListener.onItemClick(view, (Integer) view.getTag());
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        ImageView icons = view.findViewById(R.id.icon);
        TextView title = view.findViewById(R.id.title);
        // Gaining focus plays the small-scale animation and losing it the big-scale one, on both
        // icon and title.
        if (hasFocus){
            CommonUtils.playScaleSmallAnimation(context,icons);
            CommonUtils.playScaleSmallAnimation(context,title);
        }
        else {
            CommonUtils.playScaleBigAnimation(context,icons);
            CommonUtils.playScaleBigAnimation(context,title);
        }

        if (focusListener != null) focusListener.onItemFocus(view, (Integer) view.getTag(), hasFocus);
    }


    @Override
    public boolean onKey(View view, int KeyCode, KeyEvent event) {
        // Returning false without a listener leaves the key event unconsumed, so default handling
        // continues.
        if (keyListener!=null) return keyListener.onItemKey(view, KeyCode, event, (Integer) view.getTag());
        else return false;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the menu name and icon resource of each MenuItem are used.
        String title = ((MenuItem)items.get(position)).menu.name;
        int iconRes = ((MenuItem)items.get(position)).iconRes;
        holder.titleView.setText(title);

        holder.titleView.setVisibility(View.VISIBLE);

        if (iconRes != 0 || iconRes != -1 || iconRes != -1){
            // If the resource cannot be loaded the icon is hidden instead of failing the bind.
            try{
                holder.iconView.setImageDrawable(context.getResources().getDrawable(iconRes));
                holder.iconView.setVisibility(View.VISIBLE);
            }
            catch (Exception e){
                holder.iconView.setVisibility(View.GONE);
            }
        }

        // The position stored here is what the click, focus and key handlers read back.
        holder.itemView.setTag(position);
        holder.itemView.setFocusable(true);

    }

    @Override
    public DetailActionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detial_action_view_item, parent, false);
        DetailActionAdapter.ViewHolder holder = new DetailActionAdapter.ViewHolder(view);
        // Handlers are attached once per created view; the position they report follows each
        // rebind through the tag.
        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);
        view.setOnKeyListener(this);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(MenuAdapter.OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public void setFocusListener(MenuAdapter.OnItemFocusListener focusListener) { this.focusListener = focusListener;}

    public void setKeyListener(MenuAdapter.OnItemKeyListener keyListener) { this.keyListener = keyListener;}

    /**
     * Listener types declared here; the setters above take MenuAdapter's listener types instead.
     */
    public interface ClickListener {
        void onItemClick(View v, int position);
    }

    public interface FocusListener {
        void onFocusChanged(View capsuleView, int position, boolean hasFocus);
    }

    public interface KeyListener {
        boolean onItemKey(View capsuleView, int keyCode, KeyEvent event, int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Sized from the item count when the holder is created, so it does not grow if items are
         * added later.
         */
        public boolean[] selected = new boolean[items.size()];
        public TextView titleView;
        public ImageView iconView;

        public ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            iconView = view.findViewById(R.id.icon);
            // The icon starts hidden and is shown only once binding loads a drawable.
            iconView.setVisibility(View.GONE);
        }
    }
};
