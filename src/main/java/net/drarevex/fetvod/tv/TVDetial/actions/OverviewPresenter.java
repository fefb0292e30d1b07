/*
 * A Leanback row presenter for a details screen that builds each row from the details_overview
 * layout: a poster image, a description frame holding one view from the supplied presenter, and a
 * horizontal grid of action buttons. createRowViewHolder builds an OverviewHolder and then
 * setupListeners gives it a per-holder ItemBridgeAdapter, which sets click listeners on actions as
 * they bind and adds the holder's layout-change listener while they are attached. Binding a row
 * hands its item to the supplied presenter, and selecting a row moves focus into the actions grid.
 * Scrolling updates the grid's fading edges through the holder's fadingLeft, fadingRight and
 * actionCount state.
 */
package net.drarevex.fetvod.tv.TVDetial.actions;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnActionClickedListener;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.adapter.ActionAdapter;
import net.drarevex.fetvod.tv.Tool.Logger;

public class OverviewPresenter extends RowPresenter {
    /**
     * Tag passed to Logger.debug by this presenter and by ItemSelectedListener.
     */
    static final String logTag = "c";
    static final boolean debugEnabled = false;

    /**
     * Replaced, along with items, each time an OverviewHolder is constructed, so it refers to the
     * adapter built for the most recent holder.
     */
    protected ActionAdapter rowAdapter;
    protected List<Object> items = new ArrayList<>();
    /**
     * Supplies the single view in each holder's description frame and is bound to the row's item,
     * not to the actions; createRowViewHolder and onBindRowViewHolder call it without the null
     * check that the attach and detach hooks make.
     */
    final Presenter actionPresenter;
    Context context;
    /**
     * Read when an OverviewHolder is built and given to that holder's ActionAdapter, so it must be
     * set before rows are created to reach those adapters.
     */
    public MenuAdapter.OnItemClickListener pageListener;
    /**
     * When non-null, action views get click listeners even if the row holder has no item-clicked
     * listener, and ActionClickListener forwards clicks here.
     */
    OnActionClickedListener actionListener;


    /**
     * Removes the header presenter and turns off the select effect, so rows show no header and are
     * not dimmed by selection.
     */
    public OverviewPresenter(Context context, Presenter tb) {
        setHeaderPresenter((RowHeaderPresenter) null);
        setSelectEffectEnabled(false);
        this.actionPresenter = tb;
        this.context = context;
    }

    /**
     * Takes effect for action views bound after the call, because onBind checks it each time a
     * view is bound.
     */
    public void setActionListener(OnActionClickedListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup viewGroup) {
        // Inflated with attachToRoot false because the RecyclerView adds row views itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.details_overview, viewGroup, false);
        OverviewHolder overviewHolder = new OverviewHolder(inflate, this.actionPresenter);
        // setupListeners runs after the holder's constructor has finished, and onHolderCreated
        // runs last so subclasses see a fully wired holder.
        setupListeners(overviewHolder);
        onHolderCreated(overviewHolder);
        return overviewHolder;
    }

    @Override
    protected void onRowViewDetachedFromWindow(RowPresenter.ViewHolder viewHolder) {
        super.onRowViewDetachedFromWindow(viewHolder);
        // Passes the detach on to the description view's presenter; the null check covers a
        // presenter built without one.
        if (this.actionPresenter != null) {
            this.actionPresenter.onViewDetachedFromWindow(((OverviewHolder) viewHolder).actionViewHolder);
        }
    }

    @Override
    protected void onRowViewSelected(RowPresenter.ViewHolder viewHolder, boolean z) {
        super.onRowViewSelected(viewHolder, z);
        // Focus is requested only when the row gains selection; losing selection leaves focus
        // where it is.
        if (z) {
            ((OverviewHolder) viewHolder).requestActionFocus(null);
        }
    }

    public void setPageListener(MenuAdapter.OnItemClickListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object obj) {
        super.onBindRowViewHolder(viewHolder, obj);
        Logger.debug(logTag, "setPoster content item: " + obj);
        // Expects a DetailsOverviewRow, and any other row type throws ClassCastException. Only the
        // row's item is bound here; actions reach the grid through bindActions, which
        // OverviewRowCallback calls when the actions adapter changes.
        DetailsOverviewRow overviewRow = (DetailsOverviewRow) obj;
        OverviewHolder overviewHolder = (OverviewHolder) viewHolder;
        this.actionPresenter.onBindViewHolder(overviewHolder.actionViewHolder, overviewRow.getItem());
    }

    private void setupListeners(OverviewHolder overviewHolder) {
        // The bridge adapter is created per holder so that its hooks reach this holder's layout
        // listener and fade state.
        overviewHolder.actionPresenterView = new ActionPresenterListener(overviewHolder);
        overviewHolder.actionsGrid.setOnUnhandledKeyListener(new UnhandledKeyListener(this, overviewHolder));
    }

    /**
     * Hook for subclasses, called once per holder after its listeners are installed; it is empty
     * here.
     */
    protected void onHolderCreated(OverviewHolder overviewHolder) {
    }


    @Override
    protected void onRowViewAttachedToWindow(RowPresenter.ViewHolder viewHolder) {
        super.onRowViewAttachedToWindow(viewHolder);
        if (this.actionPresenter != null) {
            // Mirrors the detach hook, so the description view receives the attach callback with
            // the same null check.
            this.actionPresenter.onViewAttachedToWindow(((OverviewHolder) viewHolder).actionViewHolder);
        }
    }

    @Override
    public final boolean isUsingDefaultSelectEffect() {
        return false;
    }

    /**
     * Bridge adapter for the actions grid that adds per-item hooks: a layout-change listener while
     * the view is attached and click wiring while it is bound.
     */
    class ActionPresenterListener extends ItemBridgeAdapter {
        OverviewHolder holder;

        ActionPresenterListener(OverviewHolder overviewHolder) {
            this.holder = overviewHolder;
        }

        @Override
        public void onAttachedToWindow(ItemBridgeAdapter.ViewHolder viewHolder) {
            // Removing the listener before adding it keeps it registered at most once when a view
            // is reattached.
            viewHolder.itemView.removeOnLayoutChangeListener(this.holder.layoutChangeListener);
            viewHolder.itemView.addOnLayoutChangeListener(this.holder.layoutChangeListener);
        }

        @Override
        public void onBind(ItemBridgeAdapter.ViewHolder viewHolder) {
            // A click listener is installed only when some listener would receive the click; the
            // condition is checked at bind time.
            if (this.holder.getOnItemViewClickedListener() != null || (OverviewPresenter.this.actionListener != null)) {
                viewHolder.getPresenter().setOnClickListener(viewHolder.getViewHolder(),
                        new ActionClickListener(this, viewHolder, OverviewPresenter.this));
            }
        }

        @Override
        public void onDetachedFromWindow(ItemBridgeAdapter.ViewHolder viewHolder) {
            viewHolder.itemView.removeOnLayoutChangeListener(this.holder.layoutChangeListener);
            // Recomputes the fades after a view leaves, because updateFadingEdges turns a fade on
            // when the first or last action has no holder.
            this.holder.updateFadingEdges(false);
        }

        @Override
        public void onUnbind(ItemBridgeAdapter.ViewHolder viewHolder) {
            // Uses the same condition as onBind, so a listener is cleared where onBind would have
            // set one.
            if (this.holder.getOnItemViewClickedListener() != null || (OverviewPresenter.this.actionListener != null)) {
                viewHolder.getPresenter().setOnClickListener(viewHolder.getViewHolder(), null);
            }
        }
    }


    /**
     * Row view holder that owns the row's views, the actions grid's bridge adapter and its fade
     * state. As an inner class it reads the presenter's context and replaces the presenter's items
     * and rowAdapter.
     */
    public final class OverviewHolder extends RowPresenter.ViewHolder {
        /**
         * Bound to the Looper of the thread that constructs the holder.
         */
        final Handler handler = new Handler();
        final Runnable idleRunnable = new NoOpRunnable(this);
        final DetailsOverviewRow.Listener rowCallback = new OverviewRowCallback(this, OverviewPresenter.this);
        final FrameLayout descriptionFrame;
        public final HorizontalGridView actionsGrid;
        public final Presenter.ViewHolder actionViewHolder;
        final ImageView posterImage;
        final View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener(this);
        final OnChildSelectedListener itemSelectedListener = new ItemSelectedListener(this);
        final RecyclerView.OnScrollListener scrollListener = new ScrollListener(this);
        final FrameLayout detailsFrame;
        /**
         * Assigned by setupListeners after the constructor returns; bindActions depends on it.
         */
        ItemBridgeAdapter actionPresenterView;
        final ViewGroup overviewPanel;
        final ViewGroup rightPanel;
        /**
         * fadingLeft and fadingRight record the last fade values sent to the grid, so the setters
         * touch the grid only on a change.
         */
        boolean fadingRight;
        /**
         * Item count from the last bindActions; updateFadingEdges looks up actionCount - 1 as the
         * last position.
         */
        int actionCount;
        boolean fadingLeft;

        public OverviewHolder(View view, Presenter tb) {
            super(view);
            this.detailsFrame = view.findViewById(R.id.details_frame);
            this.overviewPanel = view.findViewById(R.id.details_overview);
            this.posterImage = view.findViewById(R.id.details_overview_image);

            this.rightPanel = view.findViewById(R.id.details_overview_right_panel);
            this.descriptionFrame = this.rightPanel.findViewById(R.id.details_overview_description);

            this.actionsGrid = this.rightPanel.findViewById(R.id.details_overview_actions);

            // TV devices get different top, right and bottom insets from other devices;
            // getDimension returns pixels, which the casts truncate to int.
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

            // Declares that the grid has no overlapping content, so alpha changes can skip an
            // offscreen layer.
            this.actionsGrid.setHasOverlappingRendering(false);
            this.actionsGrid.setOnScrollListener(this.scrollListener);
            this.actionsGrid.setAdapter(this.actionPresenterView);
            this.actionsGrid.setOnChildSelectedListener(this.itemSelectedListener);

            // Gives this holder a fresh items list and ActionAdapter and stores them on the
            // presenter; the adapter gets whatever pageListener holds at this moment.
            items = new ArrayList<>();
            rowAdapter = new ActionAdapter(
                    OverviewPresenter.this.context, items);
            rowAdapter.setOnItemClickListener(
                    pageListener);
            // Creates the single description view with descriptionFrame as its parent for layout
            // params, then adds it to that frame.
            this.actionViewHolder = tb.onCreateViewHolder(this.descriptionFrame);

            this.descriptionFrame.addView(this.actionViewHolder.view);
        }

        /**
         * Points the bridge adapter at the new actions, sets it on the grid again and records the
         * count for updateFadingEdges.
         */
        void bindActions(ObjectAdapter listRow) {

            this.actionPresenterView.setAdapter(listRow);
            this.actionsGrid.setAdapter(this.actionPresenterView);
            this.actionCount = this.actionPresenterView.getItemCount();
            this.fadingRight = false;
            // fadingLeft is set to true first so that setFadingLeft(false) sees a change and
            // clears the grid's left fade; fadingRight is only marked false, without touching the
            // grid.
            this.fadingLeft = true;
            setFadingLeft(false);
        }

        /**
         * The view argument is not used. Focus goes to the grid only while this row is selected,
         * so a child selection in an unselected row does nothing.
         */
        void requestActionFocus(View view) {
            if (isSelected()) {
                this.actionsGrid.requestFocus();
            }
        }

        private int halfWidthOf(View view) {
            return (view.getRight() - view.getLeft()) / 2;
        }

        private void setFadingLeft(boolean z) {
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
         * A missing first or last holder means that end is off screen or not laid out, so its fade
         * is turned on. Example: with grid width 1000, a last action spanning 900 to 1100 gives a
         * right fade because 1100 > 1000, and a first action at left 0 gives no left fade.
         */
        void updateFadingEdges(boolean z) {
            RecyclerView.ViewHolder lastHolder = this.actionsGrid.findViewHolderForPosition(this.actionCount - 1);
            setFadingRight(lastHolder == null || lastHolder.itemView.getRight() > this.actionsGrid.getWidth());
            RecyclerView.ViewHolder firstHolder = this.actionsGrid.findViewHolderForPosition(0);
            setFadingLeft(firstHolder == null || firstHolder.itemView.getLeft() < 0);
        }

    }

}
