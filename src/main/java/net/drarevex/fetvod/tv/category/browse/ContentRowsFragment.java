/*
 * Shows one style's posters in a leanback vertical grid, with the column count and card presenter
 * chosen from the alias. onCreate fills the adapter from the "json" argument before attaching it.
 * The host then adds later pages with appendRows and attaches the paging and click listeners
 * through the two setters. A global focus listener, added in onViewCreated and removed in
 * onDestroyView, keeps hasFocus current.
 */
package net.drarevex.fetvod.tv.category.browse;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;

import lib.json.ApiResponse;
import lib.json.JsonArray;

import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.GridPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Poster grid of one style. The "json" argument holds the first category/search answer, whose
 * contentList fills the grid; later pages come through appendRows. Each poster's position is its
 * index in the whole grid, which the paging listener compares with the adapter size. hasFocus
 * follows the focus of the grid, and columnCount is its number of columns, so the host can tell
 * whether the focus is on the first row.
 */
public class ContentRowsFragment extends VerticalGridFragment {
    String tag = ContentRowsFragment.class.getName();

    /**
     * Movies are shown as vertical cards, seven a row; everything else as horizontal cards, five a
     * row.
     */
    int columnCount = 5;
    /**
     * Rewritten on every focus change anywhere in the window, and reset to false when the view is
     * destroyed.
     */
    boolean hasFocus = false;

    String name = "";
    String alias = "";
    /**
     * Created in onCreate, so posters added through appendRows outlive a recreation of the view.
     */
    ArrayObjectAdapter rowsAdapter;

    private ViewTreeObserver.OnGlobalFocusChangeListener focusTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        String json = null;
        if (args != null) {
            name = args.getString("name", "");
            alias = args.getString("alias", "");
            json = args.getString("json");
        }
        Presenter cardPresenter;
        // The alias is compared exactly, so "Movie" or a missing alias takes the five-column
        // branch.
        if ("movie".equals(alias)) {
            columnCount = 7;
            cardPresenter = new VerticalPresenter(getActivity());
        } else {
            columnCount = 5;
            cardPresenter = new HorizontalPresenter(getActivity());
        }
        // The grid presenter gets the column count here, before any adapter is attached.
        setGridPresenter(new GridPresenter(getActivity(), columnCount));
        rowsAdapter = new ArrayObjectAdapter(cardPresenter);
        Logger.debug(tag, "onCreate name:" + name + " alias:" + alias + " columns:" + columnCount);
        if (json != null) {
            try {
                // The offset is 0 because the argument holds the first page; a malformed string is
                // logged and the grid starts empty instead of failing.
                appendRows(new ApiResponse(json), 0);
            } catch (Exception e) {
                Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
            }
        }
        // Attached even when empty, so later appendRows calls fill the grid that is already on
        // screen.
        setAdapter(rowsAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View root = view;
        focusTracker = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // Reads root.hasFocus() instead of testing newFocus, so moving between cards
                // inside the grid keeps hasFocus true and leaving the grid sets it false.
                hasFocus = root.hasFocus();
            }
        };
        view.getViewTreeObserver().addOnGlobalFocusChangeListener(focusTracker);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Offsets the side padding the grid presenter leaves around the cards.
        getView().setPadding(CommonUtils.dpToPx(getActivity(), -20), CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), -20), 0);
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        // Removed from the view it was added to; otherwise the old view's listener would keep
        // rewriting hasFocus after the view is gone.
        if (view != null && focusTracker != null) {
            view.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusTracker);
        }
        focusTracker = null;
        hasFocus = false;
        super.onDestroyView();
    }

    /**
     * Adds the contentList of one category/search answer. offset is the index of its first poster
     * in the whole grid. A missing list adds nothing.
     */
    public void appendRows(ApiResponse response, int offset) {
        JsonArray contentList = response.optJsonArray("contentList");
        if (contentList == null) {
            Logger.error(tag, "appendRows response has no contentList");
            return;
        }
        int len = contentList.length();
        for (int i = 0; i < len; i++) {
            Poster poster = new Poster(contentList.optJsonObject(i));
            // For example, a second page of 20 appended with offset 20 after a first page of 20
            // gives positions 20 to 39, so the last poster's position equals the adapter size
            // minus one.
            poster.position = offset + i;
            rowsAdapter.add(poster);
        }
        Logger.debug(tag, "appendRows offset:" + offset + " len:" + len + " size:" + rowsAdapter.size());
    }

    /**
     * Selection listener that fetches the next page when the selection nears the end.
     */
    public void setPartLoadListener(OnItemViewSelectedListener listener) {
        setOnItemViewSelectedListener(listener);
    }

    public void setPosterClickListener(OnItemViewClickedListener listener) {
        setOnItemViewClickedListener(listener);
    }
}
