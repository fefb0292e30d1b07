/*
 * RowsFragment for the menu that keeps its rows adapter and click listener and offers padding
 * helpers. Listeners and the ArrayObjectAdapter given by callers go straight on to RowsFragment.
 * getView returns this class's rootView field, so the padding helpers act on whatever rootView
 * holds. onDestroyView drops the adapter and saved state together with the view.
 */
package net.drarevex.fetvod.tv.LeanbackPage.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;

import java.util.Random;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class MenuFragment extends RowsFragment {
    String logTag = MenuFragment.class.getName();
    OnItemViewClickedListener itemClickListener;
    public ArrayObjectAdapter rowsAdapter;
    private Drawable defaultPoster;
    private int[] padding = new int[2];
    private final int minColumns = 5;
    private final int maxColumns = 15;
    Intent launchIntent;
    int spacing = 15;
    protected String title;
    protected Bundle savedState;
    protected int itemWidth;
    protected int itemHeight;
    protected int itemSpacing;
    protected View rootView;

    public static interface OnViewClickListener {
        public void onViewClick(View v, int position);
    }

    public MenuFragment() {
    }
    private MenuAdapter.OnItemKeyListener keyListener = null;

    /**
     * Returns the same opaque colour on every call: alpha 255, red 90, green 128, blue 165.
     */
    private int backgroundColor() {
        Random rnd = new Random();
        return Color.argb(255, 90, 128, 165);
    }

    /**
     * Must be called before the view is created, since RowsFragment refuses a new click listener
     * once its views exist.
     */
    public void setItemClickListener(OnItemViewClickedListener listener) {
        this.itemClickListener = listener;
        setOnItemViewClickedListener(listener);
    }

    /**
     * Unlike the click listener, this is not stored in a field here. Only RowsFragment holds it.
     */
    public void setItemSelectedListener(OnItemViewSelectedListener listener) {
        setOnItemViewSelectedListener(listener);
    }

    /**
     * Returns the rootView field instead of the framework's view. applyPadding and
     * applyWideSidePadding throw NullPointerException while it is null.
     */
    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug(logTag, "fragment onDestroyView");
        // Releases this fragment's own references together with the view. RowsFragment keeps the
        // adapter it was given through setAdapter.
        rowsAdapter = null;
        savedState = null;
    }

    public final VerticalGridView getGridView() {
        return getVerticalGridView();
    }

    /**
     * Pads only the right edge, by 300 dp converted for the current activity. The left, top and
     * bottom edges get 0.
     */
    public void applyWideSidePadding() {
        getView().setPadding(CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 300), 0);
    }

    /**
     * Like applyWideSidePadding, but with 48 dp on the right.
     */
    protected void applyPadding() {
        getView().setPadding(CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 48), 0);
    }

    /**
     * Loads img_default_player into defaultPoster.
     */
    protected void loadDefaultPoster(String posterPath) {
        defaultPoster = getResources().getDrawable(R.drawable.img_default_player);
    }

    public void setRowsAdapter(ArrayObjectAdapter adapter) {
        this.rowsAdapter = adapter;
        // The adapter must also be an ObjectAdapter, or this cast throws ClassCastException.
        setAdapter((ObjectAdapter) this.rowsAdapter);
    }
}
