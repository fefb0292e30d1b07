/*
 * Acts as its own SearchResultProvider, so rowsAdapter is both the set of results shown and the
 * target every callback writes into. searchKeyword resets the per-query state (query, offsetY,
 * recommendShown and the paging marks), records the search in history, shows the progress bar and
 * starts SearchTagCallback. After that, fetchSearchContent is used once per tag, and getRecommend
 * fills the screen when nothing is found. Emptying the text field after a search goes back to
 * showTagRows.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.leanback.app.SearchFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.SearchEditText;

import java.util.Arrays;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVSearch.object.RecentSearchLoader;
import net.drarevex.fetvod.tv.TVSearch.object.SearchRowPresenter;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

/**
 * The search screen: a leanback search bar over result rows. With no query it shows the hot
 * keywords and the recent searches. A submitted query (typed, spoken or picked from those rows)
 * fetches the tag list (SearchTagCallback), then one result row per tag with results
 * (ContentSearchCallback); with nothing found it shows recommended movies (CategorySearchCallback).
 */
public class TVSearchFragment extends SearchFragment implements SearchFragment.SearchResultProvider {
    String tag = TVSearchFragment.class.getSimpleName();
    /** The query whose results are shown; replies for older queries are dropped. */
    String query = "";
    /** The bar shown while results load. One screen at a time, so it is shared. */
    static ProgressBar progressBar;
    /** Per content type (1-4): ItemSelectedListener's paging marks. */
    int[] focusLocation = new int[4];
    int[] rowLocation = new int[4];
    SearchEditText searchEditText;
    final int speechRequestCode = 111;
    /** Most posters in a row of vertical posters (content type 1); more give a "more" card. */
    final int columns = 7;
    /** Most posters in a row of horizontal posters (every other type). */
    final int rows = 5;
    /** Posters in the recommendation rows. */
    final int fetchLimit = 7;
    static final int RECOMMEND_ROWS = 3;
    /** Posters added for the current query; 0 means nothing was found yet. */
    int offsetY = 0;
    boolean recommendShown = false;
    ArrayObjectAdapter rowsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before showTagRows fills it at the end of onCreate.
        rowsAdapter = new ArrayObjectAdapter(new SearchRowPresenter());
        setSearchResultProvider(this);
        setOnItemViewClickedListener(new DefaultItemClickListener(this));
        setOnItemViewSelectedListener(new ItemSelectedListener(this));
        // Speech goes through the search activity's recognizer launch when there is one.
        if (getActivity() instanceof TVSearchActivity) {
            setSpeechRecognitionCallback(new FragmentSearchCallback(this));
        } else {
            setSpeechRecognitionCallback(new FragmentSpeechCallback(this));
        }
        // Fills the empty screen with the keyword rows before any query is made.
        showTagRows();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View searchView = super.onCreateView(inflater, container, savedInstanceState);
        // Kept for TVSearchActivity, which attaches its focus listener to this field in onStart.
        searchEditText = (SearchEditText) searchView.findViewById(R.id.lb_search_text_editor);
        // Wrapping the leanback view in a FrameLayout lets the progress bar sit centred on top of
        // the results.
        FrameLayout root = new FrameLayout(getActivity());
        root.addView(searchView);
        progressBar = new ProgressBar(getActivity());
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static reference keeps a later callback from using the bar of a destroyed
        // view. Every use of the bar checks it for null.
        progressBar = null;
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        return rowsAdapter;
    }

    /**
     * Typing alone does not search; clearing the text brings the keyword rows back.
     */
    @Override
    public boolean onQueryTextChange(String newQuery) {
        Logger.debug(tag, "onQueryTextChange:" + newQuery);
        // The state resets only when the field is emptied after a real query. Further empty events
        // with no query leave the rows alone.
        if (TextUtils.isEmpty(newQuery) && !TextUtils.isEmpty(query)) {
            query = "";
            showTagRows();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String submitted) {
        Logger.debug(tag, "onQueryTextSubmit:" + submitted);
        searchKeyword(submitted, false);
        return true;
    }

    /**
     * Searches for keyword. fromList marks a term picked from the keyword rows, which is also
     * written into the search bar.
     */
    void searchKeyword(String keyword, boolean fromList) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        if (fromList) {
            // Writes the term into the bar without submitting it. Submitting would call
            // onQueryTextSubmit and run this search a second time.
            setSearchQuery(keyword, false);
        }
        query = keyword;
        offsetY = 0;
        recommendShown = false;
        // The paging marks start over: every focusLocation is set to 0 and every rowLocation to
        // 15.
        Arrays.fill(focusLocation, 0);
        Arrays.fill(rowLocation, 15);
        // History is written before the request is made, so a search that later fails is still
        // kept.
        UserPrefs.addSearchHistory(getActivity(), keyword);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        new SearchTagCallback(this, getActivity(), keyword, -1, -1, -1, getActivity());
    }

    /**
     * Requests the row of one tag: at most columns (type 1) or rows posters, asking for one more
     * so ContentSearchCallback can tell when to add the "more" card.
     */
    void fetchSearchContent(Context context, int contentType, int rowPos, int size, String title, int categoryType) {
        // For example, content type 1 asks for 7 + 1 = 8 posters, and any other type asks for 5 +
        // 1 = 6.
        int cap = contentType == 1 ? columns : rows;
        Logger.debug(tag, "fetchSearchContent type:" + contentType + " row:" + rowPos + "/" + size + " title:" + title);
        new ContentSearchCallback(this, context, query, -1, -1, -1, contentType, 0, cap + 1, categoryType,
                context, contentType, title, rowPos, categoryType, size);
    }

    /**
     * Shows recommended movies under the no-results text, once per query.
     */
    void getRecommend(Context context) {
        if (context == null || recommendShown) {
            return;
        }
        // Marked before the request, so a second empty-result report for the same query does not
        // add the rows twice. searchKeyword clears the mark.
        recommendShown = true;
        Logger.debug(tag, "getRecommend query:" + query);
        // Asks for fetchLimit * RECOMMEND_ROWS = 7 * 3 = 21 posters.
        new CategorySearchCallback(this, context, 1, "", "", "", "", 0, fetchLimit * RECOMMEND_ROWS, context);
    }

    void handleServerError(Context context, String message) {
        Logger.error(tag, "search server error:" + message);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // The dialog needs a context. Without one, the error is only logged and the bar hidden.
        if (context != null) {
            new CustomDialog(context, message, true);
        }
    }

    Intent createSpeechIntent() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An accepted recognition is submitted at once, which runs searchKeyword through
        // onQueryTextSubmit.
        if (requestCode == speechRequestCode && resultCode == Activity.RESULT_OK) {
            setSearchQuery(data, true);
        }
    }

    /** The hot keywords, then the recent searches. */
    final void showTagRows() {
        // Cleared first, so the keyword rows replace earlier results instead of following them.
        // RecentSearchLoader then adds its rows to the same adapter.
        rowsAdapter.clear();
        new RecentSearchLoader(getActivity(), rowsAdapter);
    }
}
