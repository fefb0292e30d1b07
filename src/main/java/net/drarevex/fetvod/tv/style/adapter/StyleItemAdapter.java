/*
 * Binds a list of MenuItem entries to a RecyclerView of style tabs, drawing each tab's menu name
 * and a focus indicator image. The adapter itself is the click, focus and key listener of every
 * item view. onBindViewHolder tags each view with its position, and the handlers forward that
 * position to the MenuAdapter listeners given through the setters. focusedImage is shared across
 * holders: a tab that loses focus records its indicator there and leaves it visible, and the next
 * tab to gain focus hides it, so the last focused tab stays marked after focus leaves the row.
 */
package net.drarevex.fetvod.tv.style.adapter;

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

public class StyleItemAdapter  extends RecyclerView.Adapter<StyleItemAdapter.StyleViewHolder>
        implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener{
    String tag = StyleItemAdapter.class.getSimpleName();
    /**
     * Shared with the caller rather than copied; getItemCount and onBindViewHolder read it
     * directly.
     */
    private List<Object> items;
    Context context;
    private MenuAdapter.OnItemClickListener clickListener = null;
    private MenuAdapter.OnItemFocusListener focusListener = null;
    private MenuAdapter.OnItemKeyListener keyListener = null;
    /**
     * Position whose indicator onBindViewHolder shows; only the constructor sets it.
     */
    int focusPosition = 0;
    /**
     * Indicator of the item that last lost focus. Before any blur, each new holder overwrites it,
     * so it is the latest created holder's indicator.
     */
    ImageView focusedImage;

    public StyleItemAdapter(Context context, List<Object> items, int focusPosition) {
        this.items = items;
        this.context = context;
        this.focusPosition = focusPosition;
    }

    public List<Object> getItems() {
        return items;
    }

    public class StyleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView focusImage;
        View rootView;

        public StyleViewHolder(View view) {
            super(view);
            rootView = view;
            focusImage = view.findViewById(R.id.focus);
            titleText = view.findViewById(R.id.titlebtn);
            if (focusedImage == null || focusedImage.getTag() == null) focusedImage = focusImage;
        }

        public View getItemView() {
            return rootView;
        }
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // Relies on the Integer tag set in onBindViewHolder.
            clickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        TextView titleText = view.findViewById(R.id.titlebtn);
        ImageView focusImage = view.findViewById(R.id.focus);
        View selectedView = (View) titleText.getParent();
        if (hasFocus) {
            CommonUtils.playScaleSmallAnimation(context, view);

            // hide the indicator of the previously focused item
            if(focusedImage!=focusImage) focusedImage.setVisibility(View.INVISIBLE);
            focusImage.setVisibility(View.VISIBLE);
        } else {

            CommonUtils.playScaleBigAnimation(context, view);

            focusedImage = focusImage;
            // The position tag lets onBindViewHolder tell whether a recycled holder still shows
            // the item that owns the indicator.
            focusedImage.setTag(view.getTag());
        }

        if (focusListener != null) {
            focusListener.onItemFocus(view, (Integer) view.getTag(), hasFocus);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyListener != null) {
            return keyListener.onItemKey(view, keyCode, event, (Integer) view.getTag());
        } else {
            return false;
        }
    }
    @Override
    public StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.style_recycle_view_item, parent, false);
        StyleViewHolder viewHolder = new StyleViewHolder(view);
        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);
        view.setOnKeyListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final StyleViewHolder holder, int position) {
        String title = ((MenuItem)items.get(position)).menu.name;
        holder.titleText.setText(title);
        if(!holder.itemView.isFocused() && (holder.focusImage!=focusedImage
                || !Integer.valueOf(position).equals(focusedImage.getTag())))
            holder.focusImage.setVisibility(View.INVISIBLE);
        if(focusedImage!=null){
            if(holder.focusImage==focusedImage && position==focusPosition)
                holder.focusImage.setVisibility(View.VISIBLE);
        }else{
            if(position==focusPosition)
                holder.focusImage.setVisibility(View.VISIBLE);
        }

        // The tag must be set here because every listener callback casts it to Integer.
        holder.itemView.setTag(position);
        holder.itemView.setFocusable(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(MenuAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setFocusListener(MenuAdapter.OnItemFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setKeyListener(MenuAdapter.OnItemKeyListener keyListener) {
        this.keyListener = keyListener;
    }


    /**
     * Position-based callback shapes; the setters above take MenuAdapter listener types instead.
     */
    public interface StyleSelectListener {
        public void onItemClick(View itemView, int position);
    }

    public interface StyleFocusListener {
        public void onFocusChanged(View itemView, int position, boolean hasFocus);
    }

    public interface StyleKeyListener {
        public boolean handleKey(View itemView, int keyCode, KeyEvent event, int position);
    }

}
