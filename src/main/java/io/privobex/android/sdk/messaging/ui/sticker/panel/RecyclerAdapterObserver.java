/*
 * Adapter observer that forwards full changes, range changes with or without payload, insertions
 * and removals to EmptyViewRecyclerView.updateEmptyView, so the empty view follows the item count.
 */
package io.privobex.android.sdk.messaging.ui.sticker.panel;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerAdapterObserver extends RecyclerView.AdapterDataObserver {

    final EmptyViewRecyclerView recycler;

    RecyclerAdapterObserver(EmptyViewRecyclerView recycler) {
        this.recycler = recycler;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        recycler.updateEmptyView();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        recycler.updateEmptyView();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        super.onItemRangeChanged(positionStart, itemCount, payload);
        recycler.updateEmptyView();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        recycler.updateEmptyView();
    }

    @Override
    public void onItemRangeRemoved(int fromPosition, int toPosition) {
        // The arguments are the start position and the number of removed items; only the resulting
        // total item count matters here.
        super.onItemRangeRemoved(fromPosition, toPosition);
        recycler.updateEmptyView();
    }
}
