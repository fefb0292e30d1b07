/*
 * Shows keyword search results in a leanback vertical grid and pages through them. loadSearch
 * picks the column count and card presenter, creates resultsAdapter and asks for the first page.
 * KeywordSearchRequest appends each reply to resultsAdapter, and SearchItemSelectedListener calls
 * fetchSearchResults for the next page when the selection nears the end. offset marks the end of
 * the last page asked for, so each fetch starts at offset - pageSize.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.AlertProgressDialog;

public class SearchFragment
        extends VerticalGridFragment {
    public static final int COLUMNS_LARGE = 5;
    public static final int COLUMNS_SMALL = 4;
    int contentType;
    int extraParam;
    String keyword;
    int numColumns;
    /**
     * End of the page last requested, counted in items. It starts at 24 so the first request
     * begins at 0, and it grows by 24 per page.
     */
    int offset;
    OnPositionChangedListener positionListener;
    /**
     * -1 until an item is selected, then the index of that item within resultsAdapter.
     */
    int selectedPosition;
    protected Bundle savedState;
    androidx.leanback.widget.ArrayObjectAdapter resultsAdapter;
    String TAG = SearchFragment.class.getName();
    int pageSize = 24;
    protected AlertProgressDialog progressDialog;

    public SearchFragment() {
        this.offset = 24;
        this.numColumns = 0;
        this.selectedPosition = -1;
        this.extraParam = 0;
    }

    private OnItemViewSelectedListener createItemSelectedListener() {
        return new SearchItemSelectedListener(this);
    }

    private OnItemViewClickedListener createItemClickedListener() {
        return new SearchItemClickListener(this);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.positionListener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug(this.TAG, "onCreate MovieConstentFragment");
        super.onCreate(savedInstanceState);
        setOnItemViewClickedListener(createItemClickedListener());
        setOnItemViewSelectedListener(createItemSelectedListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Clears the grid and rewinds paging so the next fetch starts at 0. Requires resultsAdapter,
     * which exists only after loadSearch has run.
     */
    public void clearResults() {
        this.offset = 24;
        this.resultsAdapter.clear();
    }

    /**
     * All four sides are set to zero. The fragment's view must already exist.
     */
    protected void applyPadding() {
        getView().setPadding(CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 0), 0);
    }

    /**
     * offset is not reset here, so a new search after paging should follow clearResults; otherwise
     * it starts at the old offset minus pageSize.
     */
    protected void loadSearch(int contentType, final String keyword, int contentParam) {
        this.keyword = keyword;
        this.contentType = contentType;
        this.extraParam = contentParam;
        // Both branches give 5 columns, or 7 when contentType is 1.
        if (AppController.getInstance().isTvDevice()) {
            this.numColumns = 5;
            getActivity();
            if (contentType == 1) {
                this.numColumns = 7;
            }
        } else {
            this.numColumns = 5;
            getActivity();
            if (contentType == 1) {
                this.numColumns = 7;
            }
        }
        setGridPresenter(new SearchGridPresenter(this, getActivity(), this.numColumns));
        Presenter presenter = new HorizontalPresenter(getActivity());
        if (contentType == 1) {
            // The keyword-aware presenter is chosen only when logMemoryInfo() is above
            // AppConstants.INT_192_135. Otherwise the plain presenter is used.
            if (AppController.getInstance().logMemoryInfo() > AppConstants.INT_192_135) {
                presenter = new VerticalPresenter(getActivity(), true, keyword);
            } else {
                presenter = new VerticalPresenter(getActivity());
            }
        } else if (AppController.getInstance().logMemoryInfo() > AppConstants.INT_192_135) {
            presenter = new HorizontalPresenter(getActivity(), true, keyword);
        }
        // Created before the fetch because the reply handler adds Posters to resultsAdapter.
        this.resultsAdapter = new androidx.leanback.widget.ArrayObjectAdapter(presenter);
        fetchSearchResults(keyword, contentType, contentParam);
        setAdapter(this.resultsAdapter);
    }

    protected void fetchSearchResults(String keyword, int contentType, int contentParam) {
        if (this.progressDialog != null) {
            this.progressDialog.show();
        }
        // Example: offset 48 and pageSize 24 ask for items starting at 24. The request object is
        // not kept; its onSuccess and onError handle the reply.
        new KeywordSearchRequest(this, getActivity(), keyword, 0, 0, 0, contentType, this.offset - this.pageSize, this.pageSize, contentParam, keyword);
    }

    public void setProgressDialog(AlertProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * Told the index and column count of every newly selected Poster, so a listener can work out
     * which row the selection is in.
     */
    public interface OnPositionChangedListener {
        void onPositionChanged(Presenter.ViewHolder viewHolder, int position, int numColumns);
    }
}
