package net.drarevex.fetvod.tv.TVSearch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.I;
import androidx.leanback.app.Mc;
import androidx.leanback.widget.Tb;
import androidx.leanback.widget.ob;
import androidx.leanback.widget.pb;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.ProgressDialog2;

/**
 * Paged keyword-search grid. offset and the literal 24s here and in SearchItemSelectedListener
 * must match pageSize.
 */
public class SearchFragment
        extends Mc {
    public static final int COLUMNS_LARGE = 5;
    public static final int COLUMNS_SMALL = 4;
    int contentType;
    int extraParam;
    String keyword;
    int numColumns;
    int offset;
    OnPositionChangedListener positionListener;
    int selectedPosition;
    protected Bundle savedState;
    androidx.leanback.widget.o resultsAdapter;
    String TAG = SearchFragment.class.getName();
    int pageSize = 24;
    protected ProgressDialog2 progressDialog;

    public SearchFragment() {
        // Set one page ahead, so the first request starts at 24 - 24 = 0.
        this.offset = 24;
        this.numColumns = 0;
        this.selectedPosition = -1;
        this.extraParam = 0;
    }

    private pb createItemSelectedListener() {
        return new SearchItemSelectedListener(this);
    }

    private ob createItemClickedListener() {
        return new SearchItemClickListener(this);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.positionListener = listener;
    }

    @Override
    public void onActivityCreated(@I Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug(this.TAG, "onCreate MovieConstentFragment");
        super.onCreate(savedInstanceState);
        // Both listeners are registered in onCreate, before loadSearch supplies presenter and
        // adapter.
        a(createItemClickedListener());
        a(createItemSelectedListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public void clearResults() {
        // Resets paging to the first page along with the items. Needs loadSearch to have created
        // resultsAdapter first.
        this.offset = 24;
        this.resultsAdapter.k();
    }

    protected void applyPadding() {
        getView().setPadding(CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 0), CommonUtils.dpToPx(getActivity(), 0), 0);
    }

    protected void loadSearch(int contentType, final String keyword, int contentParam) {
        this.keyword = keyword;
        this.contentType = contentType;
        this.extraParam = contentParam;
        if (AppController.getInstance().isTvDevice()) {
            // Both branches give 5 columns, or 7 when contentType is 1.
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
        a(new SearchGridPresenter(this, getActivity(), this.numColumns));
        Tb presenter = new HorizontalPresenter(getActivity());
        if (contentType == 1) {
            // The keyword-aware presenter is chosen only when logMemoryInfo() is above
            // AppConstants.id. Otherwise the plain presenter is used.
            if (AppController.getInstance().logMemoryInfo() > AppConstants.id) {
                presenter = new VerticalPresenter(getActivity(), true, keyword);
            } else {
                presenter = new VerticalPresenter(getActivity());
            }
        } else if (AppController.getInstance().logMemoryInfo() > AppConstants.id) {
            presenter = new HorizontalPresenter(getActivity(), true, keyword);
        }
        // A fresh adapter per search drops the previous results. offset is not reset here.
        this.resultsAdapter = new androidx.leanback.widget.o(presenter);
        fetchSearchResults(keyword, contentType, contentParam);
        a(this.resultsAdapter);
    }

    protected void fetchSearchResults(String keyword, int contentType, int contentParam) {
        if (this.progressDialog != null) {
            this.progressDialog.show();
        }
        // The request start is offset - pageSize. Example: offset 48 gives start 24 and size 24.
        new KeywordSearchRequest(this, getActivity(), keyword, 0, 0, 0, contentType, this.offset - this.pageSize, this.pageSize, contentParam, keyword);
    }

    public void setProgressDialog(ProgressDialog2 progressDialog) {
        this.progressDialog = progressDialog;
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(Tb.a_2 viewHolder, int position, int numColumns);
    }
}
