/*
 * Builds its view tree in code: filter rows in a RecyclerView above a FrameLayout that holds the
 * poster grid, an empty-state text and a spinner. onCreateView reads the arguments and then
 * creates FilterLoader and ContentLoader. Their callbacks write into these views and into shared
 * fragment state: the six filter values, the loading flag, and the poster list held by the content
 * loader. A filter change calls reloadContent, which restarts from page one; gaining focus on a
 * grid item calls loadMoreIfNeeded, which asks for the next page with the same values.
 * onDestroyView nulls the views, so most callbacks check them before use.
 */
package net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.widget.BaseGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.Object.ContentGroup;
import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.Object.SampleVerticalGridView;
import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.adapter.FilterContentAdapter;
import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.adapter.PosterAdapter;
import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.filter.CategoryFilterLoader;
import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.filter.FilterHeaderAdapter;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Multi-filter category page: the filter rows of categoryfilter/list on top, the posters of
 * category/search/v2.0 below. Choosing a filter value reloads the posters from the first page;
 * focusing the last rows of the grid loads the next page.
 *
 * Arguments: "alias" (the category for the filter lists), "CategoryType" (the content type
 * searched; 1 gives vertical cards), and an optional preset "CATRGORYID" that belongs to the kind
 * list when "CATRGORYTYPE" is 2 and to the tag list when it is 1.
 */
public class NewCategoryFragment extends Fragment {
    String tag = NewCategoryFragment.class.getName();

    /**
     * The category alias passed to both loaders; it is empty when the argument is missing.
     */
    String alias = "";
    /**
     * The content type sent with every search request; it is 1 when the argument is missing.
     */
    int contentType = 1;

    /**
     * The filter values the posters were last requested with; paging repeats them.
     */
    int classId = 0;
    int areaId = 0;
    String yearId = "0";
    int tagId = 0;
    int singleId = 0;
    int planId = 0;

    RecyclerView filterView;
    SampleVerticalGridView gridView;
    ProgressBar progressBar;
    TextView emptyView;

    ContentLoader contentLoader;
    FilterLoader filterLoader;
    /**
     * True between showProgress and hideProgress. loadMoreIfNeeded reads it so that no second page
     * request starts while one is running.
     */
    boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        // Missing arguments behave like an empty Bundle, so every value takes its default.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        alias = args.getString("alias", "");
        contentType = args.getInt("CategoryType", 1);
        int presetId = args.getInt("CATRGORYID", 0);
        int presetType = args.getInt("CATRGORYTYPE", 0);
        // The preset goes to classId for type 2 and to tagId for type 1, and any other type drops
        // it. For example, CATRGORYTYPE 0 with CATRGORYID 7 leaves both ids at 0.
        if (presetType == 2) {
            classId = presetId;
        } else if (presetType == 1) {
            tagId = presetId;
        }
        Logger.debug(tag, "20210118 alias:" + alias + " contentType:" + contentType + " classId:" + classId + " tagId:" + tagId);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(getResources().getDrawable(R.drawable.bg_dark));

        filterView = new RecyclerView(context);
        filterView.setLayoutManager(new LinearLayoutManager(context));
        root.addView(filterView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(context);
        // Height 0 with weight 1 makes the content frame take all the height the filter rows
        // leave.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        gridView = new SampleVerticalGridView(context);
        int side = CommonUtils.dpToPx(context, 20);
        // clipToPadding false lets items scroll through the padding; the larger bottom padding
        // leaves room below the last row.
        gridView.setPadding(side, side, side, CommonUtils.dpToPx(context, 50));
        gridView.setClipToPadding(false);
        gridView.setHorizontalSpacing(CommonUtils.dpToPx(context, 12));
        gridView.setVerticalSpacing(CommonUtils.dpToPx(context, 14));
        content.addView(gridView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        emptyView = new TextView(context);
        emptyView.setText(R.string.oopsnothing_txt);
        emptyView.setVisibility(View.GONE);
        content.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        // Added last, so the spinner is drawn above the grid and the empty text.
        content.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Both start their requests here: the filter rows and the first page of posters.
        filterLoader = new FilterLoader(context);
        // The loaders read alias, contentType and the filter fields in their constructors, so
        // those are set above first. ContentLoader's base constructor calls setColumns and
        // setAdapter, which use gridView, so the grid must already exist.
        contentLoader = new ContentLoader(context);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loader callbacks that arrive after this point see null views and skip the view work, as
        // their null checks expect.
        filterView = null;
        gridView = null;
        progressBar = null;
        emptyView = null;
    }

    /**
     * The poster grid, which takes the focus when the page is entered from the main menu.
     */
    public BaseGridView getGridView() {
        return gridView;
    }

    /**
     * Back from the poster grid returns to the filter rows and is consumed. Every other key, and
     * Back from the filter rows, is left to the host (which then opens the menu or closes the
     * page).
     */
    public boolean handleKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && gridView != null && gridView.hasFocus() && filterView != null && filterView.getChildCount() > 0) {
            filterView.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Starts again from the first page with the new filter values.
     */
    final void reloadContent(int classId, int areaId, String yearId, int tagId, int singleId, int planId) {
        this.classId = classId;
        this.areaId = areaId;
        this.yearId = yearId;
        this.tagId = tagId;
        this.singleId = singleId;
        this.planId = planId;
        contentLoader.reset();
        // adapterChanged runs after reset, so the grid redraws from the state reset leaves before
        // the new request is made.
        contentLoader.adapterChanged();
        contentLoader.loadContent(contentType, classId, areaId, yearId, tagId, singleId, planId);
    }

    /**
     * Fetches the next page once the focus reaches the last two rows of the grid.
     */
    final void loadMoreIfNeeded(int position) {
        int size = contentLoader.getPosters().size();
        // Example: with 5 columns and 40 posters, position 30 gives 30 + 10 = 40 ≥ 40 and loads
        // the next page, while position 29 does not. Nothing loads while loading is true or when
        // getHasMore reports no more pages.
        if (!loading && contentLoader.getHasMore() && position + 2 * contentLoader.columnCount() >= size) {
            contentLoader.loadContent(contentType, classId, areaId, yearId, tagId, singleId, planId);
        }
    }

    final void openDetail(Poster poster) {
        Intent intent = new Intent(getActivity(), DetialActivity.class);
        intent.putExtra(DetialActivity.posterExtraKey, poster.toJson());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }

    /**
     * Filter rows. The loader hands over the layout manager and adapter when the lists arrive, and
     * every value chosen afterwards.
     */
    class FilterLoader extends CategoryFilterLoader {
        FilterLoader(Context context) {
            // Gets the fragment's filter values at construction, including a preset classId or
            // tagId from the arguments.
            super(context, alias, classId, areaId, yearId, tagId, planId);
        }

        @Override
        public void onFilterChanged(int classId, int areaId, String yearId, int tagId, int isPPV, int planId) {
            // A value chosen after the view is gone is ignored instead of reloading into null
            // views.
            if (gridView == null) {
                return;
            }
            // The isPPV value is passed on as singleId.
            reloadContent(classId, areaId, yearId, tagId, isPPV, planId);
        }

        @Override
        public void onLayoutManagerReady(LinearLayoutManager layoutManager) {
            if (filterView != null) {
                filterView.setLayoutManager(layoutManager);
            }
        }

        @Override
        public void onAdapterReady(FilterHeaderAdapter adapter, List<ContentGroup> groups) {
            Logger.debug(tag, "20210118 filter groups:" + groups.size());
            if (filterView != null) {
                filterView.setAdapter(adapter);
            }
        }
    }

    /**
     * Poster pages of category/search/v2.0 for the current filter values. An inner class, because
     * the base constructor already calls setColumns, setAdapter and showProgress.
     */
    class ContentLoader extends FilterContentAdapter {
        /**
         * The last adapter given to setAdapter. It is null until then, which adapterChanged allows
         * for.
         */
        PosterAdapter posterAdapter;

        ContentLoader(Context context) {
            super(context, alias, contentType, classId, areaId, yearId, tagId, singleId, planId);
        }

        /**
         * columns belongs to the base adapter; loadMoreIfNeeded uses it to turn two rows into an
         * item count.
         */
        int columnCount() {
            return columns;
        }

        void adapterChanged() {
            if (posterAdapter != null) {
                posterAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void setAdapter(PosterAdapter adapter) {
            posterAdapter = adapter;
            adapter.setOnItemClickListener(new PosterAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Positions outside the current poster list are ignored.
                    if (position >= 0 && position < getPosters().size()) {
                        openDetail(getPosters().get(position));
                    }
                }
            });
            adapter.setOnItemFocusListener(new PosterAdapter.OnItemFocusListener() {
                @Override
                public void onItemFocusChange(View view, int position, boolean hasFocus) {
                    // Only gaining focus counts; losing focus never triggers paging.
                    if (hasFocus) {
                        loadMoreIfNeeded(position);
                    }
                }
            });
            gridView.setAdapter(adapter);
        }

        @Override
        public void setColumns(int columns) {
            gridView.setNumColumns(columns);
        }

        @Override
        public void showProgress() {
            // The flag is set before the view check, so paging stays blocked even when no spinner
            // can be shown.
            loading = true;
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideProgress() {
            loading = false;
            if (progressBar != null) progressBar.setVisibility(View.GONE);
        }

        @Override
        public void showEmpty() {
            if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the grid's space in the frame while the empty text
            // shows.
            if (gridView != null) gridView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void showContent() {
            if (emptyView != null) emptyView.setVisibility(View.GONE);
            if (gridView != null) gridView.setVisibility(View.VISIBLE);
        }
    }
}
