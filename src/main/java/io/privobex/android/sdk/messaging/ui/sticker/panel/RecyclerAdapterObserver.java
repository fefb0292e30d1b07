package io.privobex.android.sdk.messaging.ui.sticker.panel;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter observer that re-checks the empty view after every kind of data change.
 */
class RecyclerAdapterObserver extends RecyclerView.c_2 {

    final EmptyViewRecyclerView recycler;

    RecyclerAdapterObserver(EmptyViewRecyclerView recycler) {
        this.recycler = recycler;
    }

    @Override
    public void a() {
        super.a();
        recycler.updateEmptyView();
    }

    @Override
    public void a(int positionStart, int itemCount) {
        super.a(positionStart, itemCount);
        recycler.updateEmptyView();
    }

    @Override
    public void a(int positionStart, int itemCount, Object payload) {
        super.a(positionStart, itemCount, payload);
        recycler.updateEmptyView();
    }

    @Override
    public void b(int positionStart, int itemCount) {
        super.b(positionStart, itemCount);
        recycler.updateEmptyView();
    }

    @Override
    public void c(int fromPosition, int toPosition) {
        super.c(fromPosition, toPosition);
        recycler.updateEmptyView();
    }
}
