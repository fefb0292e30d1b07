/*
 * Shows a horizontal row of style filters parsed from the "json" argument, and swaps in a rows
 * fragment holding the content for the chosen filter. onCreateView reads and clears the arguments,
 * then showStyleRows fills items, builds a StyleItemAdapter and posts selectRunnable through
 * postDelayedSelect. loadCategoryData turns the entry at selectedPosition into type, area, year
 * and tag ids and hands them to StyleSearchCallback together with this fragment, after telling
 * loadListener that loading started. replaceRowsFragment takes a response and replaces the
 * R.id.rowsFragment container with either an OopsNothingFragment or a new ContentRowsFragment,
 * then reports that loading finished.
 */
package net.drarevex.fetvod.tv.category.browse;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HorizontalGridView;

import java.util.ArrayList;
import java.util.List;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem;
import net.drarevex.fetvod.tv.Object.ParentMenu;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.category.browse2.OopsNothingFragment;
import net.drarevex.fetvod.tv.style.adapter.StyleItemAdapter;

public class MovieStyleFragment extends Fragment {

    /**
     * Optional. It is told true when loadCategoryData starts and false when replaceRowsFragment
     * finishes or fails; when null, nothing is reported.
     */
    LoadListener loadListener;

    public interface LoadListener {
        void onLoadingChanged(boolean isLoading);
    }

    String tag = MovieStyleFragment.class.getName();
    int pendingPosition = -1;
    FragmentManager fragmentManager;
    View rootView;
    Bundle arguments;

    View containerView;
    protected HorizontalGridView gridView;
    public StyleItemAdapter tabAdapter;
    private String categoryJson;
    /**
     * Holds the MenuItem entries built by showStyleRows, in JSON order; a position in the grid
     * indexes straight into this list.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Replaced by a new instance whenever replaceRowsFragment gets a contentList, so
     * getRowsFragment returns the latest one.
     */
    protected ContentRowsFragment rowsFragment = new ContentRowsFragment();
    private MenuAdapter.OnItemKeyListener keyListener = null;
    /**
     * Index into items used by loadCategoryData; -1 makes it return without loading anything.
     */
    protected int selectedPosition = 0;
    /**
     * Position last passed to replaceRowsFragment, or -1 when there is none or after a failure; a
     * repeated request for this position is ignored.
     */
    protected int loadedPosition = -1;
    int focusedRow = 0;
    boolean focusOnRows = false;
    boolean isLoaded = false;
    String alias = "";
    String menuName;
    int categoryId;
    String tabName = "";
    /**
     * With these defaults, loadCategoryData passes itemWidth - itemSpacing = 24 - 24 = 0 as the
     * width argument.
     */
    int itemWidth = 24;
    int itemSpacing = 24;
    int contentType = 1;
    /**
     * Index of the last JSON entry whose id equals categoryId; it stays 0 when no entry matches.
     */
    int filterStylePosition = 0;


    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Kept as a single instance so that postDelayedSelect can cancel a pending post before
     * reposting it.
     */
    Runnable selectRunnable = new StyleRefreshTask(this);

    /**
     * Synchronized on the fragment. It requires the fragment to be attached (getActivity and
     * getString) and, when items is non-empty, selectedPosition must be a valid index. Only the id
     * matching tabName is filled and the others stay "0"; for example, on the Years tab an entry
     * whose alias is A gives yearId A, while typeId, areaId and tagId stay "0". With no items, the
     * name falls back to the Single string and all four ids are "0".
     */
    final synchronized void loadCategoryData(){
        Logger.debug(tag, "part loading getCategoryData()");
        if(selectedPosition==-1) return;
        if(loadListener !=null) loadListener.onLoadingChanged(true);

        Logger.debug(tag, "onItemSelect runnableStyle stylePosition run:"+selectedPosition);
        Logger.debug(tag, "getRowData alias:"+alias+", pos:"+selectedPosition);

        String typeId = "0", areaId = "0", yearId = "0", tagId = "0";
        String name = getActivity().getResources().getString(R.string.Single);
        if(items.size()>0) {
            ParentMenu menu = ((MenuItem) items.get(selectedPosition)).menu;
            name = menu.name;
            // The tab is identified by comparing tabName with localized string resources, so the
            // "tab" argument must carry exactly the same resource text.
            if (tabName.equals(getString(R.string.Types)))
                typeId = "" + menu.menuId;
            else if (tabName.equals(getString(R.string.Area)))
                areaId = "" + menu.menuId;
            else if (tabName.equals(getString(R.string.Years)))
                yearId = "" + menu.alias;
            else if (tabName.equals(getString(R.string.Tag)))
                tagId = "" + menu.menuId;
            Logger.debug(tag, "20190214 getRowData name:" + name + ", menuId:" + menu.menuId);
        }

        tabName.equals(getString(R.string.Single));
        // The ids are passed as strings; the year id comes from menu.alias, which showStyleRows
        // copied from the JSON year field.
        StyleSearchCallback dialog = new StyleSearchCallback(MovieStyleFragment.this, getActivity(), contentType,
                ""+typeId, ""+areaId, ""+yearId, ""+tagId,
                itemWidth - itemSpacing, itemSpacing, name);
    }

    /**
     * Takes the early path when there is no json or the tab is Single: the grid is hidden and only
     * the select task is posted. Otherwise each JSON object becomes a ParentMenu (name, id as
     * menuId, year as alias), which is wrapped in a MenuItem and appended to items.
     */
    private void showStyleRows(){
        Logger.debug(tag, "style_horizontal show");
        try {
            if (categoryJson == null || tabName.equals(getString(R.string.Single))) {
                gridView.setVisibility(View.GONE);
                postDelayedSelect(0);
                return;
            }
            JsonArray jsonArray = new JsonArray(categoryJson);
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                ApiResponse styleObj = jsonArray.optObject(i);
                Logger.debug(tag, "Category[" + i + "]=" + styleObj);
                CategoryData styleData = new CategoryData(styleObj);

                ParentMenu style = new ParentMenu();
                style.name = styleData.name;
                style.menuId = styleData.id;
                style.alias = styleData.year;

                // Later matches overwrite earlier ones. For example, ids 5, 7, 9 with categoryId 7
                // give filterStylePosition 1; no match leaves the previous value, which starts at
                // 0.
                if(styleData.id==categoryId) filterStylePosition = i;
                Logger.debug(tag, "20191231 filteStylePosition:"+filterStylePosition+" CatrgoryId:"+categoryId+" CatrgoryName:"+menuName);

                MenuItem menuItem = new MenuItem(null, style, android.R.drawable.btn_star_big_off);
                items.add(menuItem);
            }
            tabAdapter = new StyleItemAdapter(getActivity(), items, filterStylePosition);
            gridView.setAdapter(tabAdapter);

            // Position 0 needs no explicit selection, since selectedPosition already starts at 0.
            if(filterStylePosition!=0) {
                gridView.setSelectedPosition(filterStylePosition);
                selectedPosition = filterStylePosition;
                postDelayedSelect(1000);
            }

            MenuAdapter.OnItemFocusListener tabFocusListener = new StyleFocusListener(MovieStyleFragment.this);
            tabAdapter.setFocusListener(tabFocusListener);
            MenuAdapter.OnItemClickListener tabClickListener = new StyleSelectListener(MovieStyleFragment.this);
            tabAdapter.setClickListener(tabClickListener);
            MenuAdapter.OnItemKeyListener tabKeyListener = new StyleKeyListener(MovieStyleFragment.this);
            tabAdapter.setKeyListener(tabKeyListener);
            // Replaces the 1000 ms post above, so in both cases the select task is scheduled with
            // no added delay.
            postDelayedSelect(0);
        } catch (JsonException e) {
            gridView.setVisibility(View.GONE);
            Logger.error(tag, ""+ CommonUtils.formatStackTrace(e));
        }

    }

    public StyleItemAdapter getTabAdapter() {
        return tabAdapter;
    }

    public BaseGridView getGridView() {
        return gridView;
    }

    /**
     * Returns rowsFragment.hasFocus only while focusedRow is below the rows fragment's
     * columnCount, and false otherwise. Both alias branches apply the same test, so the alias does
     * not change the result.
     */
    public boolean isRowsFocus() {
        Logger.debug(tag, "onKeyDown isRowsFocus:"+focusedRow);
        if(alias.equals("movie")){
            if(focusedRow < rowsFragment.columnCount) {
                return rowsFragment.hasFocus;
            }
        }else{
            if(focusedRow < rowsFragment.columnCount) {
                return rowsFragment.hasFocus;
            }
        }

        return false;
    }

    /**
     * True only when the loaded position is 0 and focusOnRows is set.
     */
    protected boolean isFilterFocused(){
        return loadedPosition==0? focusOnRows : false;
    }

    /**
     * Insets the fragment's view by 15 dp left and right, 5 dp on top and none at the bottom;
     * getView() must be non-null.
     */
    private void applyGridPadding() {
        View view = getView();
        view.setPadding(CommonUtils.dpToPx(getActivity(), 15),
                CommonUtils.dpToPx(getActivity(), 5),
                CommonUtils.dpToPx(getActivity(), 15),
                0);
    }

    @Override

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(savedInstanceState!=null) Logger.error(tag, "onCreateView savedInstanceState:"+savedInstanceState.size());
        // Runs after onCreateView, so getView() is already available for the padding.
        applyGridPadding();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(savedInstanceState!=null) Logger.error(tag, "onCreateView savedInstanceState:"+savedInstanceState.size());
        fragmentManager = getFragmentManager();
        rootView = inflater.inflate(R.layout.movie_style_fragment_layout, container, false);
        containerView = container;
        gridView = rootView.findViewById(R.id.rowsTabFragment);

        // getArguments() is used without a null check, so the fragment must be created with
        // arguments. Missing keys fall back to defaults: alias and tab to an empty string,
        // contentType to 1 and CATRGORYID to 0.
        arguments = getArguments();
        categoryJson = arguments.getString("json");
        alias = arguments.getString("alias", "");
        contentType = arguments.getInt("contentType", 1);
        tabName = arguments.getString("tab", "");
        menuName = getArguments().getString("MENUNAME");
        categoryId = getArguments().getInt("CATRGORYID");
        // The bundle is cleared after reading, so a later onCreateView on this instance reads a
        // null json and takes the hidden-grid path in showStyleRows.
        getArguments().clear();
        Logger.debug(tag, "20191231 default CatrgoryId:"+categoryId+" CatrgoryName:"+menuName);
        showStyleRows();

        return rootView;
    }

    @Override

    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    /**
     * Only the most recent request survives: each call removes the pending selectRunnable before
     * posting it again, so a 0 ms call cancels a pending 1000 ms one.
     */
    void postDelayedSelect(int delayMillis) {
        //removing all pending tasks
        handler.removeCallbacks(selectRunnable);
        //should run the last requested task
        handler.postDelayed(selectRunnable, delayMillis);
    }



    /**
     * Ignores a request for the position already loaded. loadedPosition is set before the response
     * is checked and cleared again when the response fails, so that position can be requested
     * again.
     */
    final void replaceRowsFragment(int position, String title, ApiResponse response) {
        // The local tag shadows the field, so every log line in this method carries the method
        // suffix.
        String tag = this.tag+" replaceRowsFragment";
        Logger.debug(tag, "replaceRowsFragment  name:"+title+" oldStylePos="+loadedPosition+" position:"+position+"\nresponse:"+response);

        if(loadedPosition==position) return;
        loadedPosition = position;
        try {
            JsonArray data = response.optArray("contentList");
            // This goes to the outer catch, which reports onLoadingChanged(false) on this path.
            if(data==null) {
                Logger.error(tag, "CategorySearchGetAPI response no has contentList data!!");
                throw new JsonException("Json Object is null.");
            }
            int size = data.length();
            // A fresh ContentRowsFragment replaces the previous one even when the empty branch
            // below shows OopsNothingFragment instead, which leaves the new instance unattached.
            rowsFragment = null;
            rowsFragment = new ContentRowsFragment();

            // An empty contentList shows OopsNothingFragment under the same tag and pushes that
            // transaction onto the back stack; the non-empty replace below does not use the back
            // stack.
            if(size<=0) {
                OopsNothingFragment oopsFragment = new OopsNothingFragment();
                try {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.rowsFragment, oopsFragment, "CustomRowsFragment");
                    transaction.addToBackStack(null);
                    // commitAllowingStateLoss permits the commit after the activity has saved its
                    // state, which commit() would reject.
                    transaction.commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    Logger.error(tag, "IllegalStateException replaceRowsFragment:"+CommonUtils.formatStackTrace(e));
                }
                if(loadListener !=null) loadListener.onLoadingChanged(false);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("name", title);
            bundle.putString("alias", alias);
            // The whole response, not just contentList, is handed over as its JSON string.
            bundle.putString("json",response.toString());
            rowsFragment.setArguments(bundle);
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.rowsFragment, rowsFragment, "CustomRowsFragment");
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                Logger.error(tag, "IllegalStateException replaceRowsFragment:"+CommonUtils.formatStackTrace(e));
            }
            // Loading is reported finished before the listeners below are attached; the local
            // loadListener on the next line shadows the field of the same name.
            if(loadListener !=null) loadListener.onLoadingChanged(false);
            PartLoadListener loadListener = new PartLoadListener(MovieStyleFragment.this, tag);
            rowsFragment.setPartLoadListener(loadListener);
            PosterClickListener partClickListener = new PosterClickListener(MovieStyleFragment.this, tag);
            rowsFragment.setPosterClickListener(partClickListener);
        } catch (Exception e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
            loadedPosition = -1;
            if(loadListener !=null) loadListener.onLoadingChanged(false);
        }
    }

    public ContentRowsFragment getRowsFragment() {
        return rowsFragment;
    }


    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }
}
