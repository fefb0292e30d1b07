/*
 * Shows fade masks at the start and end of the list while items there are cut off. After setMasks
 * supplies the two images, a scroll listener recomputes their visibility on every scroll. It
 * compares the LinearLayoutManager's first and last visible positions with the first and last
 * completely visible ones. A mask is VISIBLE while its edge item is partly clipped and INVISIBLE
 * otherwise.
 */
package io.privobex.android.sdk.messaging.ui.sticker.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class RecyclerViewMaskSupport extends EmptyViewRecyclerView {

    private ImageView startMask;
    private ImageView endMask;
    private MaskScrollListener scrollListener;

    public RecyclerViewMaskSupport(Context context) {
        super(context);
    }

    public RecyclerViewMaskSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewMaskSupport(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Nothing changes while no item is visible. Example: first visible 3 but first completely
     * visible 4 means item 3 is clipped, so the start mask shows.
     */
    private void updateMasks(LinearLayoutManager layoutManager) {
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        if (firstVisibleItem == RecyclerView.NO_POSITION) {
            return;
        }

        // The start mask shows when the first visible and first completely visible positions differ and is hidden when they match. INVISIBLE
        // keeps its layout space.
        if (firstVisibleItem != layoutManager.findFirstCompletelyVisibleItemPosition()) {
            // Visibility is set only when it differs, which skips redundant setVisibility calls on
            // every scroll frame.
            if (startMask.getVisibility() != View.VISIBLE) {
                startMask.setVisibility(View.VISIBLE);
            }
        } else {
            if (startMask.getVisibility() != View.INVISIBLE) {
                startMask.setVisibility(View.INVISIBLE);
            }
        }

        // The end mask follows the same rule, comparing the last visible with the last completely visible position.
        if (layoutManager.findLastVisibleItemPosition() != layoutManager.findLastCompletelyVisibleItemPosition()) {
            if (endMask.getVisibility() != View.VISIBLE) {
                endMask.setVisibility(View.VISIBLE);
            }
        } else {
            if (endMask.getVisibility() != View.INVISIBLE) {
                endMask.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Must be called before scrolling starts, because updateMasks uses both masks. bringToFront
     * makes the masks draw over the list, and the scroll listener is added only once even if
     * setMasks is called again.
     */
    public void setMasks(ImageView startMask, ImageView endMask) {
        this.startMask = startMask;
        this.endMask = endMask;

        this.startMask.bringToFront();
        this.endMask.bringToFront();

        if (scrollListener == null) {
            scrollListener = new MaskScrollListener();

            addOnScrollListener(scrollListener);
        }
    }

    public class MaskScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Requires a LinearLayoutManager; any other layout manager fails this cast.
            updateMasks((LinearLayoutManager) RecyclerViewMaskSupport.this.getLayoutManager());
        }
    }
}
