/*
 * Shows a list of menu entries as focusable buttons in a RecyclerView and passes click, focus and
 * key events on to listeners the caller supplies. onCreateViewHolder makes the adapter itself the
 * click, focus and key listener of each new item view. onBindViewHolder stores the adapter
 * position as that view's tag, and the three handlers read the tag back to tell the listener which
 * item fired. Every list element must be a MenuItem, because binding casts to it. Focus changes
 * also play a scale animation, mark the inner layout as selected and pad the last item.
 */
package net.drarevex.fetvod.tv.TVDetial.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;

public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ViewHolder> implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnKeyListener{
    String tag = ActionAdapter.class.getSimpleName();

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public boolean []flags = new boolean[items.size()];
        LinearLayout layoutView;

        public ViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            iconView = (ImageView) view.findViewById(R.id.icon);
            // The icon starts hidden and only becomes visible once onBindViewHolder loads a
            // drawable for it.
            iconView.setVisibility(View.GONE);
            layoutView = (LinearLayout)view.findViewById(R.id.layout);

        }
    }
    /**
     * This list is shared with callers through getItems, and binding casts each element to
     * MenuItem, so any other element type throws ClassCastException.
     */
    private List<Object> items;
    private MenuAdapter.OnItemClickListener clickListener = null;
    private MenuAdapter.OnItemFocusListener focusListener = null;
    private MenuAdapter.OnItemKeyListener keyListener = null;

    Context context;

    public ActionAdapter(Context context, List<Object> items) {
        this.items = items;
        this.context = context;
    }

    public List<Object> getItems(){
        return items;
    }
    @Override
    public void onClick(View v) {
        // The position comes from the tag that onBindViewHolder wrote on this view.
        if (clickListener != null)
            clickListener.onItemClick(v, (int) v.getTag());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ImageView iconView = (ImageView) v.findViewById(R.id.icon);
        TextView titleView = (TextView) v.findViewById(R.id.title);
        LinearLayout layoutView = (LinearLayout) v.findViewById(R.id.layout);

        // The position is read here only to tell whether this view is the last item.
        int pos = (int) v.getTag();
        if (hasFocus) {
            CommonUtils.playScaleSmallAnimation(context, v);
            layoutView.setSelected(true);

            // The last item gets extra padding on focus
            if (pos >= items.size() - 1) {
                // For example, with 5 items position 4 satisfies pos >= 4 and gets 20dp left and
                // 120dp right padding; when it loses focus, all four sides go back to 0.
                v.setPadding(CommonUtils.dpToPx(context, 20), CommonUtils.dpToPx(context, 0),
                        CommonUtils.dpToPx(context, 120), CommonUtils.dpToPx(context, 0));
            }
        } else {
            CommonUtils.playScaleBigAnimation(context, v);
            layoutView.setSelected(false);
            if (pos >= items.size() - 1) {
                v.setPadding(CommonUtils.dpToPx(context, 0), CommonUtils.dpToPx(context, 0),
                        CommonUtils.dpToPx(context, 0), CommonUtils.dpToPx(context, 0));
            }
        }

        // The listener is told only after the view's visual state has changed, and it gets the
        // same tag position.
        if (focusListener != null)
            focusListener.onItemFocus(v, (int) v.getTag(), hasFocus);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning the listener's result lets it consume the key; with no listener, false lets
        // the default focus navigation handle the key.
        if (keyListener != null)
            return keyListener.onItemKey(v, keyCode, event, (int) v.getTag());

        return false;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Get the data model based on position
        String title = ((MenuItem) items.get(position)).menu.name;
        int icon = ((MenuItem) items.get(position)).iconRes;
        // Set item views based on your views and data model
        holder.titleView.setText(title);
        holder.titleView.setVisibility(View.VISIBLE);

        // If the icon resource is missing or invalid, getDrawable throws, and the catch hides the
        // icon view instead of failing the whole bind.
        if (icon != 0 || icon != -1 || icon != -1)
            try {
                holder.iconView.setImageDrawable(context.getResources().getDrawable(icon));
                holder.iconView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                holder.iconView.setVisibility(View.GONE);
            }

        // This tag is what onClick, onFocusChange and onKey read back; it is rewritten on each
        // bind because recycled views move between positions.
        holder.itemView.setTag(position);

        // Focusability is set at every bind, so a recycled view can always take focus.
        holder.itemView.setFocusable(true);
    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This local context, from the parent, shadows the field and is used only for inflation;
        // the background below comes from the adapter's own context.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.detial_action_view_item, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);

        // The background is set once when the view is created, not at each bind, so recycled
        // holders keep the same circle drawable.
        contactView.findViewById(R.id.layout).setBackground(this.context.getResources().getDrawable(R.drawable.btn_circle_blue));

        // One adapter instance handles the events of every item view and tells them apart by the
        // tag.
        contactView.setOnClickListener(this);
        contactView.setOnFocusChangeListener(this);
        contactView.setOnKeyListener(this);

        return viewHolder;
    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each setter replaces any earlier listener; passing null stops events from being passed on.
     */
    public void setOnItemClickListener(MenuAdapter.OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemFocusListener(MenuAdapter.OnItemFocusListener listener) {
        this.focusListener = listener;
    }

    public void setOnItemKeyListener(MenuAdapter.OnItemKeyListener listener) {
        this.keyListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemFocusListener {
        void onItemFocusChange(View view, int position, boolean hasFocus);
    }

    public interface OnItemKeyListener {
        boolean onItemKey(View view, int code, KeyEvent event, int position);
    }
}
