/*
 * Leanback row presenter for the player overlay: it inflates player_overview, sets up the
 * transport buttons, seek bar, title and time texts and a horizontal row of menu actions, and
 * attaches the key, focus and click helper classes. Widgets and the action list sit in presenter
 * fields, not in the view holder, so helpers and getters reach them through the presenter and each
 * new holder overwrites them. focusedRow records whether the seek bar (0) or the actions row (1)
 * last had focus, and dispatchItemSelection restores that focus when the row is selected. Display
 * mode 4 hides the skip buttons and locks the seek bar.
 */
package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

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

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem;
import net.drarevex.fetvod.tv.Object.ParentMenu;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPlay.adapters.PlayActionAdapter;
import net.drarevex.fetvod.tv.Tool.Logger;

public class OverviewPresenter extends RowPresenter {
    /**
     * Log tag shared by all the helper listeners in this package.
     */
    static final String TAG = "c";
    static final boolean DEBUG = false;
    final Presenter rowPresenter;

    List<Object> items;//items : action
    /**
     * Built directly on the items list, so the adapter and the click listener share positions.
     */
    PlayActionAdapter actionsAdapter;
    OnItemClickListener itemClickListener;
    /**
     * Menu definitions from the constructor; each becomes one entry in items when a view holder is
     * built.
     */
    ArrayList<net.drarevex.fetvod.tv.TVPlay.menu.MenuItem> menuItems = new ArrayList<>();
    Context context;

    /**
     * Read by the view holder and by several key listeners; mode 4 hides the skip buttons and
     * keeps the seek bar from moving or taking focus.
     */
    int displayMode = 0;

    RelativeLayout previewLayout;
    ImageView thumbnailImage;
    TextView thumbnailText;

    TextView titleText;
    TextView englishTitleText;
    TextView currentTimeText;
    TextView durationText;
    /**
     * Public so callers can reach the grid; the latest view holder constructor assigns it.
     */
    public HorizontalGridView actionsGrid;
    SeekBar seekBar;
    ImageButton backwardButton;
    ImageButton playPurseButton;
    ImageButton forwardButton;

    public OnPlayPressListener playPressListener;

    OnActionClickedListener actionClickListener;

    /**
     * Values of focusedRow. The helper listeners write the literals 0 and 1 directly, so these
     * constants must stay 0 and 1.
     */
    private final int ROW_SEEK_BAR = 0, ROW_ACTIONS = 1;
    int focusedRow = 0;
    private int rowSnapshot = 0;
    private boolean autoFocus = true, pendingFocus;
    public static int MENU_LABEL_IDS[] = {R.string.profile, R.string.Language, R.string.subtitle, R.string.speed, R.string.subtitle_size,R.string.chapter};

    /**
     * Turns off the header and the default select effect. The menu list is kept by reference but
     * is only read when a view holder is created, so later changes to it do not reach an existing
     * row.
     */
    public OverviewPresenter(Context context, Presenter rowPresenter, int displayMode, ArrayList<net.drarevex.fetvod.tv.TVPlay.menu.MenuItem> menuItems) {
        setHeaderPresenter((RowHeaderPresenter) null);
        setSelectEffectEnabled(false);
        this.rowPresenter = rowPresenter;
        this.context = context;
        this.displayMode = displayMode;
        this.menuItems = menuItems;
    }

    public interface OnPlayPressListener {
        void onPlayPressed(View view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, MenuItem item);
    }

    /**
     * Holds the row layout and builds all its widgets. Each listener field is created per holder
     * and points back to this holder.
     */
    public final class OverviewViewHolder extends RowPresenter.ViewHolder {
        final Handler handler = new Handler();
        /**
         * Posted on handler by SelectionStateListener whenever the row image changes.
         */
        final Runnable refreshRunnable = new RefreshRunnable(this);
        final DetailsOverviewRow.Listener stateListener = new SelectionStateListener(this);
        final View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener(this);
        final OnChildSelectedListener childSelectedListener = new ChildSelectedListener(this);
        final RecyclerView.OnScrollListener scrollListener = new ScrollListener(this);
        /**
         * Assigned by attachKeyListeners right after this holder is built; bindItems depends on it
         * being set.
         */
        ItemBridgeAdapter rowAdapter;
        final ViewGroup overviewPanel;
        final FrameLayout descriptionPanel;
        /**
         * Taken in bindItems; updateFadingEdges treats itemCount - 1 as the last position.
         */
        int itemCount;
        /**
         * Cached edge states, so the grid is only told about a fade when the value actually
         * changes.
         */
        boolean fadingRight, fadingLeft;

        private int halfWidth(View child) {
            return (child.getRight() - child.getLeft()) / 2;
        }

        private void setFadingRight(boolean fadingRight) {
            if (fadingRight != this.fadingRight) {
                actionsGrid.setFadingRightEdge(fadingRight);
                this.fadingRight = fadingRight;
            }
        }

        /**
         * Construct a OverviewViewHolder for the Overview details.
         */
        public OverviewViewHolder(View view, Presenter rowPresenter) {
            super(view);
            overviewPanel = view.findViewById(R.id.overview_panel);
            descriptionPanel = (FrameLayout) overviewPanel.findViewById(R.id.details_overview_description);

            // Configure actions panel
            actionsGrid = (HorizontalGridView) overviewPanel.findViewById(R.id.details_overview_actions);
            // actionsGrid is a presenter field, so building a new holder replaces the grid that
            // the shared key listeners focus.
            actionsGrid.setHasOverlappingRendering(false);
            actionsGrid.setOnScrollListener(scrollListener);
            actionsGrid.setAdapter(rowAdapter);
            actionsGrid.setOnChildSelectedListener(childSelectedListener);

            seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
            seekBar.setFocusable(true);

            backwardButton = view.findViewById(R.id.backwardBtn);
            backwardButton.setFocusable(true);

            playPurseButton = view.findViewById(R.id.playPurseBtn);
            playPurseButton.setFocusable(true);

            forwardButton = view.findViewById(R.id.forwardBtn);
            forwardButton.setFocusable(true);

            // The buttons get OverviewKeyListener for D-pad down; the seek bar gets its own key
            // and focus listeners below.
            attachActionKeyListener(backwardButton);
            attachActionKeyListener(playPurseButton);
            attachActionKeyListener(forwardButton);

            previewLayout = view.findViewById(R.id.preViewLayout);
            thumbnailImage = view.findViewById(R.id.thumbnailImage);
            thumbnailText = view.findViewById(R.id.thumbnailText);

            // Display mode 4 hides the skip buttons and disables seeking
            if (displayMode == 4) {
                backwardButton.setVisibility(View.INVISIBLE);
                forwardButton.setVisibility(View.INVISIBLE);
            }

            seekBar.setOnKeyListener(new SeekBarKeyListener(this, OverviewPresenter.this));
            seekBar.setOnFocusChangeListener(new SeekBarFocusListener(this, OverviewPresenter.this));

            titleText = view.findViewById(R.id.title);
            englishTitleText = view.findViewById(R.id.englishTitle);

            currentTimeText = view.findViewById(R.id.CurrentTxt);
            durationText = view.findViewById(R.id.durationTxt);

            // A fresh items list and adapter replace the presenter's fields, so getItems and click
            // positions follow the newest holder.
            items = new ArrayList<Object>();
            actionsAdapter = new PlayActionAdapter(context, items);
            for (int i = 0; i < menuItems.size(); i++) {
                ParentMenu parentMenu = new ParentMenu();
                int nameResId = menuItems.get(i).getTitleRes();
                // A title resource of -1 means no label: the action gets an empty name but still
                // shows its icon.
                if (nameResId == -1) {
                    parentMenu.name = "";
                } else {
                    parentMenu.name = context.getResources().getString(nameResId);
                }
                parentMenu.imageIcon = menuItems.get(i).getIconRes();
                // The source list holds menu.MenuItem definitions, while items holds the adapter's
                // MenuItem, the type ActionItemClickListener expects.
                MenuItem menuItem = new MenuItem(null, parentMenu, menuItems.get(i).getIconRes());
                items.add(menuItem);
            }

            actionsGrid.setAdapter(actionsAdapter);
            // An empty menu hides the grid; SeekBarKeyListener checks this visibility and then
            // leaves D-pad down unhandled.
            if (menuItems.size() <= 0) {
                actionsGrid.setVisibility(View.GONE);
            } else {
                actionsGrid.setVisibility(View.VISIBLE);
            }

            // With the seek bar unfocusable, D-pad up from the actions row goes to the play button
            // instead (see ActionsItemKeyListener).
            if (displayMode == 4) {
                seekBar.setFocusable(false);
                seekBar.setThumb(context.getResources().getDrawable(R.drawable.seekbar_thumb_t));
            }
            // Key, focus and click handling for each action goes through the adapter, using these
            // helpers bound to this holder.
            actionsAdapter.setKeyListener(new ActionsItemKeyListener(this, OverviewPresenter.this));
            actionsAdapter.setFocusListener(new ActionsFocusListener(this, OverviewPresenter.this));
            actionsAdapter.setClickListener(new ActionItemClickListener(this, OverviewPresenter.this));
            playPurseButton.requestFocus();
        }

        /**
         * Binds action adapter
         *
         * @param adapter:action adapter
         */
        void bindItems(ObjectAdapter adapter) {
            // Moves the leanback actions adapter into rowAdapter and puts it back on the grid,
            // replacing the menu adapter set in the constructor.
            rowAdapter.setAdapter(adapter);
            actionsGrid.setAdapter(rowAdapter);
            // The count is taken once here, so later changes to the adapter are not seen until
            // bindItems runs again.
            itemCount = rowAdapter.getItemCount();
            // Setting the cached fadingLeft to true first makes setFadingLeft(false) reach the
            // grid; fadingRight is only reset in the cache, so the grid's right fade stays as it
            // was.
            fadingRight = false;
            fadingLeft = true;
            setFadingLeft(false);
        }

        // Returns focus to the row that held it last.
        void dispatchItemSelection(View selectedView) {
            Logger.debug(TAG, "dispatchItemSelection oldRows:" + focusedRow);
            // Does nothing unless the row is selected, so child selections in an unselected row
            // leave focus where it is.
            if (!isSelected()) {
                return;
            }

            // Any focusedRow value other than 0 or 1 leaves focus alone.
            if (focusedRow == ROW_SEEK_BAR) {
                seekBar.requestFocus();
            } else if (focusedRow == ROW_ACTIONS) {
                actionsGrid.requestFocus();
            }
        }

        private void setFadingLeft(boolean fadingLeft) {
            if (fadingLeft != this.fadingLeft) {
                actionsGrid.setFadingLeftEdge(fadingLeft);
                this.fadingLeft = fadingLeft;
            }
        }

        void updateFadingEdges(boolean allowScroll) {
            // The right edge fades while the last action is not laid out or reaches past the
            // grid's width, and the left edge fades while the first action is not laid out or
            // starts left of 0. For example, with 6 actions and position 5 not yet bound,
            // fadingRight is true.
            RecyclerView.ViewHolder lastItemViewHolder = actionsGrid.findViewHolderForPosition(itemCount - 1);
            boolean fadingRight = lastItemViewHolder == null || (lastItemViewHolder.itemView.getRight() > actionsGrid.getWidth());
            RecyclerView.ViewHolder firstItemViewHolder = actionsGrid.findViewHolderForPosition(0);
            boolean fadingLeft = firstItemViewHolder == null || (firstItemViewHolder.itemView.getLeft() < 0);
            setFadingRight(fadingRight);
            setFadingLeft(fadingLeft);
        }
    }

    /**
     * The getters return widgets from the most recently created view holder, or null before any
     * holder exists.
     */
    public PlayActionAdapter getActionsAdapter() {
        return actionsAdapter;
    }

    public ImageButton getBackwardButton() {
        return backwardButton;
    }

    public TextView getCurrentTimeText() {
        return currentTimeText;
    }

    public TextView getDurationText() {
        return durationText;
    }

    public TextView getEnglishTitleText() {
        return englishTitleText;
    }

    public ImageButton getForwardButton() {
        return forwardButton;
    }

    public ImageButton getPlayPurseButton() {
        return playPurseButton;
    }

    public RelativeLayout getPreviewLayout() {
        return previewLayout;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public ImageView getThumbnailImage() {
        return thumbnailImage;
    }

    public TextView getThumbnailText() {
        return thumbnailText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public List<Object> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Has to run right after the holder is built: it creates the holder's ItemBridgeAdapter and
     * sends keys the grid leaves unhandled to the holder's key listener.
     */
    private void attachKeyListeners(final OverviewViewHolder vh) {
        vh.rowAdapter = new OverviewRowListener(vh);

        actionsGrid.setOnUnhandledKeyListener(new UnhandledKeyForwarder(this, vh));
    }

    public void setOnPlayPressListener(OnPlayPressListener onPlayPressListener) {
        this.playPressListener = onPlayPressListener;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        // The view is inflated without attaching it to the parent; the row framework adds it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_overview, parent, false);
        OverviewViewHolder vh = new OverviewViewHolder(v, rowPresenter);
        attachKeyListeners(vh);  //for wrapper to handle unhandled key
        return vh;
    }

    protected void onRowViewDetachedFromWindow(RowPresenter.ViewHolder viewHolder) {
        super.onRowViewDetachedFromWindow(viewHolder);
    }

    /**
     * When the row becomes selected, focus goes back to the seek bar or the actions row according
     * to focusedRow; passing null is fine because dispatchItemSelection ignores its argument.
     */
    protected void onRowViewSelected(RowPresenter.ViewHolder viewHolder, boolean selected) {
        super.onRowViewSelected(viewHolder, selected);
        if (selected) {
            ((OverviewViewHolder) viewHolder).dispatchItemSelection(null);
        }
    }

    @Override
    protected void onRowViewAttachedToWindow(RowPresenter.ViewHolder holder) {
        super.onRowViewAttachedToWindow(holder);
    }

    @Override
    public final boolean isUsingDefaultSelectEffect() {
        return false;
    }

    /**
     * ItemBridgeAdapter used as rowAdapter. It keeps the holder's layout listener registered once
     * per child view and installs ActionClickListener on bind only when a click listener exists at
     * that moment.
     */
    class OverviewRowListener extends ItemBridgeAdapter {
        OverviewViewHolder holder;

        OverviewRowListener(OverviewViewHolder holder) {
            this.holder = holder;
        }

        OverviewPresenter getOverview() {
            return OverviewPresenter.this;
        }

        @Override
        public void onAttachedToWindow(ItemBridgeAdapter.ViewHolder vh) {
            // Removing before adding stops a reattached view from holding the listener twice.
            vh.itemView.removeOnLayoutChangeListener(holder.layoutChangeListener);
            vh.itemView.addOnLayoutChangeListener(holder.layoutChangeListener);
        }

        @Override
        public void onBind(ItemBridgeAdapter.ViewHolder vh) {
            if (holder.getOnItemViewClickedListener() != null || getOverview().actionClickListener != null) {
                // A listener set after bind is not installed until the item is bound again.
                vh.getPresenter().setOnClickListener(vh.getViewHolder(), new ActionClickListener(this, vh));
            }
        }

        @Override
        public void onDetachedFromWindow(ItemBridgeAdapter.ViewHolder vh) {
            vh.itemView.removeOnLayoutChangeListener(holder.layoutChangeListener);
            // Edges are rechecked because the detached view may have been the first or the last
            // action.
            holder.updateFadingEdges(false);
        }

        @Override
        public void onUnbind(ItemBridgeAdapter.ViewHolder vh) {
            if (holder.getOnItemViewClickedListener() != null || getOverview().actionClickListener != null) {
                // Clears the click listener so a recycled view does not keep the old
                // ActionClickListener.
                vh.getPresenter().setOnClickListener(vh.getViewHolder(), null);
            }
        }
    }

    /**
     * Each call makes a new OverviewKeyListener bound to this presenter.
     */
    private void attachActionKeyListener(View seekBar) {
        seekBar.setOnKeyListener(new OverviewKeyListener(this));
    }
}
