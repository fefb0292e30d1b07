/*
 * A RecyclerView that shows an attached empty view whenever its adapter is missing or has no
 * items, and hides it otherwise. A RecyclerAdapterObserver registered on the current adapter
 * reruns that check on data changes. setAdapter moves the observer from the old adapter to the new
 * one.
 */
package io.privobex.android.sdk.messaging.ui.sticker.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class EmptyViewRecyclerView extends RecyclerView {

    private View emptyView;

    RecyclerView.AdapterDataObserver observer =
            new RecyclerAdapterObserver(this);

    public EmptyViewRecyclerView(Context context) {
        super(context);
    }

    public EmptyViewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyViewRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void updateEmptyView() {
        if (emptyView == null) {
            return;
        }

        Adapter adapter = getAdapter();

        if (adapter != null && adapter.getItemCount() > 0) {
            emptyView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(VISIBLE);
        }
    }

    /**
     * The check runs right away, so the view matches the current adapter without waiting for a
     * data change.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;

        updateEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter) {

        // Unregistering first stops the replaced adapter from updating this view's empty state.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }

        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);

            updateEmptyView();
        }
    }
}
