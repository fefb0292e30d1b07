package net.drarevex.fetvod.tv.TVDetial.actions;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.leanback.widget.H;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.Tb;
import androidx.leanback.widget.Za;
import androidx.leanback.widget.cc;
import androidx.leanback.widget.dc;
import androidx.leanback.widget.jb;
import androidx.leanback.widget.kb;
import androidx.leanback.widget.mb;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.menu.MenuAdapter;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.adapter.ActionAdapter;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Inflates the details overview layout and wires the actions grid. Holder callbacks are forwarded
 * to the presenter passed as tb.
 */
public class OverviewPresenter extends dc {
    static final String logTag = "c";
    static final boolean debugEnabled = false;

    protected ActionAdapter rowAdapter;
    protected List<Object> items = new ArrayList<>();
    final Tb actionPresenter;
    Context context;
    public MenuAdapter.OnItemClickListener pageListener;
    kb actionListener;


    public OverviewPresenter(Context context, Tb tb) {
        a((cc) null);
        a(false);
        this.actionPresenter = tb;
        this.context = context;
    }

    public void setActionListener(kb actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected dc.b_2 b(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.details_overview, viewGroup, false);
        OverviewHolder overviewHolder = new OverviewHolder(inflate, this.actionPresenter);
        setupListeners(overviewHolder);
        onHolderCreated(overviewHolder);
        return overviewHolder;
    }

    @Override
    protected void c(dc.b_2 viewHolder) {
        super.c(viewHolder);
        if (this.actionPresenter != null) {
            this.actionPresenter.c(((OverviewHolder) viewHolder).actionViewHolder);
        }
    }

    @Override
    protected void d(dc.b_2 viewHolder, boolean z) {
        super.d(viewHolder, z);
        // Focus moves to the actions grid only when z is true, and then only if
        // requestActionFocus's own check passes.
        if (z) {
            ((OverviewHolder) viewHolder).requestActionFocus(null);
        }
    }

    public void setPageListener(MenuAdapter.OnItemClickListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    protected void a(dc.b_2 viewHolder, Object obj) {
        super.a(viewHolder, obj);
        Logger.debug(logTag, "setPoster content item: " + obj);
        // These casts assume every bound item is an H and every holder came from b(ViewGroup).
        // Anything else throws ClassCastException.
        H overviewRow = (H) obj;
        OverviewHolder overviewHolder = (OverviewHolder) viewHolder;
        this.actionPresenter.a(overviewHolder.actionViewHolder, overviewRow.h());
    }

    private void setupListeners(OverviewHolder overviewHolder) {
        // The holder constructor ran while actionPresenterView was still null. The grid gets this
        // adapter when bindActions sets it again.
        overviewHolder.actionPresenterView = new ActionPresenterListener(overviewHolder);
        overviewHolder.actionsGrid.setOnUnhandledKeyListener(new UnhandledKeyListener(this, overviewHolder));
    }

    /**
     * Subclass hook called once per new holder, after its listeners are attached. Empty by
     * default.
     */
    protected void onHolderCreated(OverviewHolder overviewHolder) {
    }


    @Override
    protected void b(dc.b_2 viewHolder) {
        super.b(viewHolder);
        if (this.actionPresenter != null) {
            this.actionPresenter.b(((OverviewHolder) viewHolder).actionViewHolder);
        }
    }

    @Override
    public final boolean e() {
        return false;
    }

    /**
     * Adapter for the actions grid. It pairs layout listeners and click handlers with each action
     * view's lifecycle.
     */
    class ActionPresenterListener extends Za {
        OverviewHolder holder;

        ActionPresenterListener(OverviewHolder overviewHolder) {
            this.holder = overviewHolder;
        }

        @Override
        public void a(Za.c_2 viewHolder) {
            // Removing first means a reused view never carries the same layout listener twice.
            viewHolder.p.removeOnLayoutChangeListener(this.holder.layoutChangeListener);
            viewHolder.p.addOnLayoutChangeListener(this.holder.layoutChangeListener);
        }

        @Override
        public void b(Za.c_2 viewHolder) {
            // A click handler is set only when some receiver exists. e clears it under the same
            // condition, so sets and clears pair up.
            if (this.holder.b() != null || (OverviewPresenter.this.actionListener != null)) {
                viewHolder.I().a(viewHolder.J(),
                        new ActionClickListener(this, viewHolder, OverviewPresenter.this));
            }
        }

        @Override
        public void d(Za.c_2 viewHolder) {
            // Drops the layout listener and recomputes the fade edges. updateFadingEdges ignores
            // its argument.
            viewHolder.p.removeOnLayoutChangeListener(this.holder.layoutChangeListener);
            this.holder.updateFadingEdges(false);
        }

        @Override
        public void e(Za.c_2 viewHolder) {
            if (this.holder.b() != null || (OverviewPresenter.this.actionListener != null)) {
                viewHolder.I().a(viewHolder.J(), null);
            }
        }
    }


    /**
     * Views and per-holder listeners for one overview row. Every listener keeps a reference back
     * to this holder.
     */
    public final class OverviewHolder extends dc.b_2 {
        final Handler handler = new Handler();
        final Runnable idleRunnable = new NoOpRunnable(this);
        final H.a_2 rowCallback = new OverviewRowCallback(this, OverviewPresenter.this);
        final FrameLayout descriptionFrame;
        public final HorizontalGridView actionsGrid;
        public final Tb.a_2 actionViewHolder;
        final ImageView posterImage;
        final View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener(this);
        final mb itemSelectedListener = new ItemSelectedListener(this);
        final RecyclerView.n scrollListener = new ScrollListener(this);
        final FrameLayout detailsFrame;
        Za actionPresenterView;
        final ViewGroup overviewPanel;
        final ViewGroup rightPanel;
        boolean fadingRight;
        int actionCount;
        boolean fadingLeft;

        public OverviewHolder(View view, Tb tb) {
            super(view);
            this.detailsFrame = view.findViewById(R.id.details_frame);
            this.overviewPanel = view.findViewById(R.id.details_overview);
            this.posterImage = view.findViewById(R.id.details_overview_image);

            this.rightPanel = view.findViewById(R.id.details_overview_right_panel);
            this.descriptionFrame = this.rightPanel.findViewById(R.id.details_overview_description);

            this.actionsGrid = this.rightPanel.findViewById(R.id.details_overview_actions);

            // Top padding uses detial_action_top_720 on TV devices and detial_action_top
            // otherwise. Right and bottom use text_size_20 on TV and text_size_32 elsewhere. Each
            // dimension is truncated to int.
            if (AppController.getInstance().isTvDevice()) {
                this.actionsGrid.setPadding((int) OverviewPresenter.this.context.getResources().getDimension(R.dimen.text_size_20),
                        (int) OverviewPresenter.this.context.getResources().getDimension(R.dimen.detial_action_top_720),
                        (int) OverviewPresenter.this.context.getResources().getDimension(R.dimen.text_size_20),
                        (int) OverviewPresenter.this.context.getResources().getDimension(R.dimen.text_size_20));
            } else {
                this.actionsGrid.setPadding((int) OverviewPresenter.this.context.getResources().getDimension(R.dimen.text_size_20),
                        (int) OverviewPresenter.this.context.getResources().getDimension(R.dimen.detial_action_top),
                        (int) OverviewPresenter.this.context.getResources().getDimension(R.dimen.text_size_32),
                        (int) OverviewPresenter.this.context.getResources().getDimension(R.dimen.text_size_32));
            }

            this.actionsGrid.setHasOverlappingRendering(false);
            this.actionsGrid.setOnScrollListener(this.scrollListener);
            this.actionsGrid.setAdapter(this.actionPresenterView);
            this.actionsGrid.setOnChildSelectedListener(this.itemSelectedListener);

            // items and rowAdapter are presenter fields, so every new holder replaces them. The
            // adapter keeps the pageListener set at this moment; later setPageListener calls do
            // not reach it.
            items = new ArrayList<>();
            rowAdapter = new ActionAdapter(
                    OverviewPresenter.this.context, items);
            rowAdapter.setOnItemClickListener(
                    pageListener);
            this.actionViewHolder = tb.a(this.descriptionFrame);

            this.descriptionFrame.addView(this.actionViewHolder.a_5);
        }

        /**
         * fadingLeft is forced true first so that setFadingLeft(false) really reaches the grid.
         * fadingRight is reset without touching the grid.
         */
        void bindActions(jb listRow) {

            this.actionPresenterView.a(listRow);
            this.actionsGrid.setAdapter(this.actionPresenterView);
            this.actionCount = this.actionPresenterView.b();
            this.fadingRight = false;
            this.fadingLeft = true;
            setFadingLeft(false);
        }

        void requestActionFocus(View view) {
            if (k()) {
                this.actionsGrid.requestFocus();
            }
        }

        private int halfWidthOf(View view) {
            return (view.getRight() - view.getLeft()) / 2;
        }

        private void setFadingLeft(boolean z) {
            // The grid is only called when the state changes.
            if (z != this.fadingLeft) {
                this.actionsGrid.setFadingLeftEdge(z);
                this.fadingLeft = z;
            }
        }

        private void setFadingRight(boolean z) {
            if (z != this.fadingRight) {
                this.actionsGrid.setFadingRightEdge(z);
                this.fadingRight = z;
            }
        }

        /**
         * z is ignored. The right edge fades when the last action is not laid out or ends past the
         * grid's width. The left edge fades when the first action is not laid out or starts before
         * 0. For example, actionCount 3 checks position 2.
         */
        void updateFadingEdges(boolean z) {
            RecyclerView.y lastHolder = this.actionsGrid.f(this.actionCount - 1);
            setFadingRight(lastHolder == null || lastHolder.p.getRight() > this.actionsGrid.getWidth());
            RecyclerView.y firstHolder = this.actionsGrid.f(0);
            setFadingLeft(firstHolder == null || firstHolder.p.getLeft() < 0);
        }

    }

}
