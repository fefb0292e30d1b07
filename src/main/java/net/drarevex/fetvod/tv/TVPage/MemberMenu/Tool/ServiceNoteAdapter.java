/*
 * RecyclerView adapter that shows service-note menu entries as single-line titles with a focus
 * image. Each bound row stores its position in its tag. The adapter itself listens for clicks,
 * focus changes and keys on every row, and reads that tag to forward each event to the MenuAdapter
 * listeners set through the setters. On focus changes it scales the title and image and keeps one
 * focus image shown by remembering the last one in focusedImage.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Tool;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem;

/**
 * Adapter for the service note list.
 */
public class ServiceNoteAdapter extends RecyclerView.Adapter<ServiceNoteAdapter.ServiceNoteViewHolder> implements View.OnClickListener,
        View.OnFocusChangeListener,
        View.OnKeyListener {
    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface ItemFocusListener {
        void onItemFocus(View v, int position, boolean focus);
    }

    public interface ItemKeyListener {
        boolean onItemKey(View v, int keyCode, KeyEvent event, int position);

    }


    String tag = ServiceNoteAdapter.class.getSimpleName();
    /**
     * Every element must be a MenuItem, because onBindViewHolder casts each one.
     */
    private List<Object> items;
    Context context;
    /**
     * Holds the focus image of the row that last lost focus, or of the most recently created
     * holder before any focus change; onFocusChange hides it when another row gains focus.
     */
    ImageView focusedImage;

    private MenuAdapter.OnItemClickListener clickListener = null;
    private MenuAdapter.OnItemFocusListener focusListener = null;
    private MenuAdapter.OnItemKeyListener keyListener = null;


    public ServiceNoteAdapter(Context context, List<Object> data) {
        items = data;
        this.context = context;
    }

    public List<Object> getItems() {
        return items;
    }


    public class ServiceNoteViewHolder extends RecyclerView.ViewHolder {
        public ImageView focusView;
        public TextView titleView;
        /**
         * Sized from the item count when the holder is created, so it does not grow if items are
         * added later.
         */
        public boolean[] selected = new boolean[items.size()];

        public ServiceNoteViewHolder(View v) {
            super(v);
            focusView = (ImageView) v.findViewById(R.id.tab_focus);
            titleView = (TextView) v.findViewById(R.id.title);
            titleView.setSingleLine();
            // Each new holder makes its own focus image the remembered one.
            focusedImage = focusView;
        }
    }

    @Override
    public ServiceNoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_note_item, parent, false);
        ServiceNoteViewHolder vh = new ServiceNoteViewHolder(view);
        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);
        view.setOnKeyListener(this);
        return vh;
    }

    public void setFocusListener(MenuAdapter.OnItemFocusListener l) {
        focusListener = l;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ServiceNoteViewHolder holder, int position) {
        // MenuItem here is the imported LeanbackPage.adapter.MenuItem, which shadows the MenuItem
        // class in this package; the cast throws ClassCastException for any other element.
        MenuItem menuEntry = (MenuItem) items.get(position);
        String title = menuEntry.menu.name;
        holder.titleView.setText(title);
        holder.titleView.setVisibility(View.VISIBLE);
        // Only position 0's focus image is made visible at bind time; other positions keep
        // whatever visibility the recycled view already had.
        if (position == 0) {
            holder.focusView.setVisibility(View.VISIBLE);
        }

        // onClick, onFocusChange and onKey unbox this position tag with (int), so a row without it
        // would fail there.
        holder.itemView.setTag(position);
        holder.itemView.setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public void onFocusChange(View v, boolean f) {
        ImageView tabFocus = (ImageView) v.findViewById(R.id.tab_focus);
        TextView title = (TextView) v.findViewById(R.id.title);

        if (f) {
            CommonUtils.playScaleSmallAnimation(context, tabFocus);
            CommonUtils.playScaleSmallAnimation(context, title);
            // The previous image is hidden first. For example, moving from row 2 to row 3 hides
            // row 2's image, which was recorded when row 2 lost focus, before row 3's image is
            // shown.
            if (focusedImage != tabFocus) {
                focusedImage.setVisibility(View.INVISIBLE);
            }
            tabFocus.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.playScaleBigAnimation(context, tabFocus);
            CommonUtils.playScaleBigAnimation(context, title);
            focusedImage = tabFocus;
            focusedImage.setTag(v.getTag());
        }


        if (focusListener != null) {
            focusListener.onItemFocus(v, (int) v.getTag(), f);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyListener != null) {
            return keyListener.onItemKey(v, keyCode, event, (int) v.getTag());
        }
        return false;
    }

    public void setClickListener(MenuAdapter.OnItemClickListener l) {
        clickListener = l;
    }

    public void setKeyListener(MenuAdapter.OnItemKeyListener l) {
        keyListener = l;
    }
}
