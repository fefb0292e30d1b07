/*
 * Adapter for a row of playback action buttons bound from MenuItem entries, each showing its menu
 * name when non-empty and an icon drawable. It is the click, focus and key handler of every item
 * view and forwards each event with the bound position to the optional MenuAdapter listeners.
 * Focus is shown by switching the title colour between nice_blue and fet_higlight_white rather
 * than by animation, and each item gets the circle_btn_gray background when created. The list
 * passed to the constructor is kept as the same reference and returned by getItems.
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

public class PlayActionAdapter extends RecyclerView.Adapter<PlayActionAdapter.ViewHolder> implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener{

    String tag = PlayActionAdapter.class.getSimpleName();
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

    public PlayActionAdapter(Context context, List<Object> items) {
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
        TextView titleView = (TextView) view.findViewById(R.id.title);
        if (hasFocus){
            // Focused items use nice_blue text; unfocused ones return to fet_higlight_white.
            titleView.setTextColor(context.getResources().getColor(R.color.nice_blue));
        }
        else {
            titleView.setTextColor(context.getResources().getColor(R.color.fet_higlight_white));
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
        String title = ((MenuItem)items.get(position)).menu.name;
        int iconRes = ((MenuItem)items.get(position)).iconRes;

        // An empty name hides the title, leaving a button that shows only its icon.
        if (title.isEmpty() || title.equals("")){
            holder.titleView.setVisibility(View.GONE);
        }
        else{
            holder.titleView.setText(title);
            holder.titleView.setVisibility(View.VISIBLE);
        }

        // Any failure to load the drawable, such as an invalid resource id, hides the icon instead
        // of failing the bind.
        try{
            if (iconRes == 0 && iconRes ==-1 && iconRes == -1){
                holder.iconView.setVisibility(View.GONE);
            }
            else{
                holder.iconView.setImageDrawable(context.getResources().getDrawable(iconRes));
                holder.iconView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e){
            holder.iconView.setVisibility(View.GONE);
        }

        // The position stored here is what the click, focus and key handlers read back.
        holder.itemView.setTag(position);
        holder.itemView.setFocusable(true);

    }

    @Override
    public PlayActionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.play_action_view_item, parent, false);
        PlayActionAdapter.ViewHolder holder = new PlayActionAdapter.ViewHolder(view);
        // The gray circle background is set once per created view, not on each bind.
        view.setBackground(context.getResources().getDrawable(R.drawable.circle_btn_gray));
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
            // The icon starts hidden until binding loads a drawable.
            iconView.setVisibility(View.GONE);
        }
    }
};
