/*
 * Turns sticker groups into grid pages on demand and keeps each grid in a cache keyed by group
 * position, so they outlive a single panel. getPage builds the grid once, takes it out of any old
 * parent and points its click listener at the asking panel; clicks then flow from
 * StickerViewHolder through the grid adapter's listener field to that panel. Each grid cell loads
 * its image with Glide from the group's URL. release clears listeners and adapters and empties the
 * cache, after which getPage builds fresh grids.
 */
package io.privobex.android.sdk.messaging.ui.sticker.panel;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.privobex.android.sdk.base.internal.NetworkFactory;
import io.privobex.android.sdk.messaging.MessageAttachment;
import io.privobex.android.sdk.messaging.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the sticker grid of each sticker group (a MessageAttachment whose extras map sticker keys
 * to image URLs) and keeps the grids, so a panel opened again reuses them with their images
 * loaded. release() drops them.
 */
public class StickerAdapter {

    private final List<MessageAttachment> groups;
    /**
     * Cached grids keyed by group position; every value is a RecyclerView, which release and
     * getPage rely on when they cast.
     */
    private final SparseArray<View> pages = new SparseArray<>();

    public interface OnStickerClickListener {
        void onStickerClick(String stickerKey);
    }

    public StickerAdapter(List<MessageAttachment> groups) {
        this.groups = groups;
    }

    int getCount() {
        return groups.size();
    }

    /**
     * The grid of the group at position, built on first use. Clicks go to the listener of the
     * panel that asks, so a reused grid reports to the current panel.
     */
    View getPage(Context context, int position, OnStickerClickListener listener) {
        View page = pages.get(position);
        if (page == null) {
            RecyclerView grid = new RecyclerView(context);
            // The column count is read from a resource, so it can differ per screen configuration.
            grid.setLayoutManager(new GridLayoutManager(context,
                    context.getResources().getInteger(R.integer.chatroom_sticker_columns)));
            // A group's extras are the sticker key to URL map; a null map gives an empty grid.
            grid.setAdapter(new StickerGridAdapter(groups.get(position).extras));
            page = grid;
            // Stored before returning, so the next panel for this position gets the same grid with
            // its images.
            pages.put(position, page);
        }
        // A grid still attached to a closed panel is taken out before it joins the new one.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        ((StickerGridAdapter) ((RecyclerView) page).getAdapter()).listener = listener;
        // The grid now has no parent and reports to the given listener, so the caller may add it
        // to its own layout.
        return page;
    }

    /**
     * Clearing listener and adapter drops the grids' references to the last panel; groups stay, so
     * later getPage calls build new grids.
     */
    public void release() {
        for (int i = 0; i < pages.size(); i++) {
            RecyclerView grid = (RecyclerView) pages.valueAt(i);
            ((StickerGridAdapter) grid.getAdapter()).listener = null;
            grid.setAdapter(null);
        }
        pages.clear();
    }

    private static final class StickerGridAdapter extends RecyclerView.Adapter<StickerViewHolder> {
        /**
         * keys and urls are parallel lists: index i of both comes from the same map entry, in the
         * map's iteration order.
         */
        private final List<String> keys = new ArrayList<>();
        private final List<String> urls = new ArrayList<>();
        OnStickerClickListener listener;

        StickerGridAdapter(Map<String, String> stickers) {
            // A group without stickers shows an empty grid.
            if (stickers != null) {
                for (Map.Entry<String, String> entry : stickers.entrySet()) {
                    keys.add(entry.getKey());
                    urls.add(entry.getValue());
                }
            }
        }

        @NonNull
        @Override
        public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every cell is a square of the same fixed size, and FIT_CENTER keeps each sticker's
            // aspect ratio inside it.
            int size = parent.getResources().getDimensionPixelSize(R.dimen.chatroom_sticker_size);
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Focusable cells let a keyboard or remote move the focus from sticker to sticker.
            imageView.setFocusable(true);
            // The holder keeps the adapter rather than the listener, so a click reaches whatever
            // listener getPage set last.
            return new StickerViewHolder(imageView, this);
        }

        @Override
        public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
            // Set on every bind, since a reused cell may still hold the key of another sticker.
            holder.stickerKey = keys.get(position);
            // Loads the value NetworkFactory.createCacheKey builds from the sticker URL; Glide
            // replaces any earlier request on the same reused ImageView.
            com.bumptech.glide.Glide.with(holder.itemView.getContext())
                    .load(NetworkFactory.createCacheKey(urls.get(position)))
                    .into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return keys.size();
        }
    }

    private static final class StickerViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private final StickerGridAdapter adapter;
        String stickerKey;

        StickerViewHolder(View itemView, StickerGridAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // listener is null after release, and stickerKey is null before the first bind; in
            // both cases the click is ignored.
            if (adapter.listener != null && stickerKey != null) {
                adapter.listener.onStickerClick(stickerKey);
            }
        }
    }
}
