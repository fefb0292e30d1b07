/*
 * Shows a horizontal row of filter tabs above a MovieStyleFragment content pane and routes D-pad
 * keys between the tabs, the content pane, the navigation drawer and the hosting activity.
 * onCreateView reads the fragment arguments, starts a CategoryFilterLoader with this fragment, and
 * when is18Plus is set, puts a RatingDialog in the dialog container. loadTabs builds one tab item
 * per entry in tabNames and attaches TabKeyHandler, TabFocusListener and TabSelectListener to it.
 * loadStyle swaps in a new MovieStyleFragment for one tab. The loading dialog comes from the host
 * activity and is shared with the listener classes; while it shows, both key handlers consume
 * every key.
 */
package net.drarevex.fetvod.tv.category.browse;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.HorizontalGridView;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.RatingDialog;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.RowHostFragment;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Object.ParentMenu;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.FilterCategoryActivity;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.AlertProgressDialog;
import net.drarevex.fetvod.tv.style.adapter.StyleItemAdapter;
import net.drarevex.fetvod.tv.style.adapter.TagItemAdapter;

public class CategoryTabFragment extends RowHostFragment {

    /**
     * Log tag holding the full class name; ItemLogListener and TabFocusListener log under it too.
     */
    String tag = CategoryTabFragment.class.getName();

    /**
     * Set in onCreateView and used for both the rating-dialog and style-fragment transactions, so
     * loadStyle must not run before the view is created.
     */
    FragmentManager fragmentManager;
    View rootView;
    /**
     * Emptied by loadCategories; loadTabs makes one tab per entry, and loadStyle matches the entry
     * at the chosen index against the Types, Area, Years, Tag and Single string resources.
     */
    ArrayList<String> tabNames;

    /**
     * TAB分類的JSON宣告
     */
    lib.json.JsonArray typesJson, areaJson, yearsJson, tagJson;

    /**
     * Parent ViewGroup that onCreateView received, kept as a field.
     */
    View container;

    String alias = "";
    /**
     * contentType comes from the "CategoryType" argument (default 0) and is forwarded to each
     * style fragment; categoryType only chooses listName; categoryId is forced to -2 after the
     * first loadStyle.
     */
    int contentType = 0, categoryType, categoryId;
    /**
     * Tab position recorded by the previous tab key event on the non-filter path of handleTabKey;
     * -1 means nothing is recorded, either initially or after the drawer was opened.
     */
    int lastRowPosition = -1;

    /**
     * Backing list for the tab adapter, rebuilt on each loadTabs call.
     */
    private List<Object> items = new ArrayList();
    /**
     * Optional outside listener; dispatchKey hands it the tab keys that handleTabKey does not
     * consume.
     */
    private MenuAdapter.OnItemKeyListener keyListener = null;
    /**
     * menuId comes from the arguments (default 1); styleIndex is the tab whose style fragment is
     * showing (-1 for none) and lets loadStyle skip repeats; selectedTab is applied once by
     * loadTabs and then reset to 0.
     */
    int menuId, styleIndex = -1, selectedTab = 0;
    /**
     * Starts as "kindList" and becomes "metadataList" only when the CATRGORYTYPE argument is 1.
     */
    String categoryName, listName = "kindList";
    /**
     * Shared progress dialog; it stays null under other host activities, so every use is
     * null-checked.
     */
    AlertProgressDialog loadingDialog;

    public boolean is18Plus = false;

    /**
     * Index of the last focused tab; TabFocusListener updates it and TabSelectListener compares
     * against it.
     */
    int rowsPosition = 0;
    /**
     * TabFocusListener removes refreshTask and posts it again 500 ms later, so moving quickly
     * across several tabs runs it only once, after focus rests.
     */
    Handler handler = new Handler();
    Runnable refreshTask = new ShowDialogTask(this);

    /**
     * Sets left, top and right padding to 0 dp converted to pixels and bottom to 0; getView() must
     * already be non-null, which holds from onActivityCreated on.
     */
    private void applyPadding() {
        // Set padding for the fragment's root view.
        getView().setPadding(
                CommonUtils.dpToPx(getActivity(), 0),
                CommonUtils.dpToPx(getActivity(), 0),
                CommonUtils.dpToPx(getActivity(), 0),
                0
        );
    }

    /**
     * 載入TAB的分類
     */
    final void loadTabs() {
        // A fresh list keeps a second call from appending to the tabs of a previous load.
        items = new ArrayList();
        final TagItemAdapter tabAdapter = new TagItemAdapter(getActivity(), items, selectedTab);

        // The stored selectedTab is applied once; resetting it makes any later rebuild start at
        // the first tab.
        gridView.setSelectedPosition(selectedTab);
        selectedTab = 0;

        Logger.debug(tag, "20191231 " + alias + "tabArrayList:" + tabNames);
        // Items are added in tabNames order, so a tab's position equals the tabNames index that
        // loadStyle reads; only the name is set on each ParentMenu.
        for (int page = 0; page < tabNames.size(); page++) {
            ParentMenu subMenu = new ParentMenu();
            subMenu.name = tabNames.get(page);

            MenuItem menuItem = new MenuItem(null, subMenu, android.R.drawable.btn_star_big_off);
            items.add(menuItem);
        }

        gridView.setAdapter(tabAdapter);
        // Keys go through TabKeyHandler into handleTabKey and then dispatchKey; focus changes
        // schedule refreshTask; clicks move the tab selection.
        tabAdapter.setKeyListener(new TabKeyHandler(this));
        tabAdapter.setFocusListener(new TabFocusListener(this));
        tabAdapter.setClickListener(new TabSelectListener(this, tabAdapter));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog comes from MainActivity.getProgressDialog or
        // FilterCategoryActivity.getHelper. In the fragment lifecycle this runs after
        // onCreateView, so loadCategories there finds it still null unless setLoadingDialog was
        // called earlier.
        if (getActivity() instanceof MainActivity) {
            loadingDialog = ((MainActivity) getActivity()).getProgressDialog();
        } else if (getActivity() instanceof FilterCategoryActivity) {
            loadingDialog = ((FilterCategoryActivity) getActivity()).getHelper();
        }

        // Resetting to 0 means a first focus on tab 0 does not count as a change in
        // TabFocusListener, while a first focus on any other tab schedules refreshTask.
        rowsPosition = 0;
        applyPadding();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentManager = getFragmentManager();
        rootView = inflater.inflate(R.layout.movie_fragment_layout, container, false);
        this.container = container;

        // gridView is the tab row, inherited from RowHostFragment.
        gridView = (HorizontalGridView) rootView.findViewById(R.id.rowsTabFragment);

        // Only MainActivity gets the dark background; other hosts keep the layout default.
        if (getActivity() instanceof MainActivity) {
            rootView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_dark));
        }

        // Arguments must be set before the view is created; a missing "alias" or "MENUNAME" gives
        // null, and missing ints fall back to 0 for CategoryType and 1 for the others.
        alias = getArguments().getString("alias");
        contentType = getArguments().getInt("CategoryType");
        menuId = getArguments().getInt("menuId", 1);

        categoryName = getArguments().getString("MENUNAME");
        categoryId = getArguments().getInt("CATRGORYID", 1);
        categoryType = getArguments().getInt("CATRGORYTYPE", 1);
        // Any categoryType other than 1 or 2 keeps the initial "kindList".
        if (categoryType == 2) {
            listName = "kindList";
        } else if (categoryType == 1) {
            listName = "metadataList";
        }
        Logger.debug(tag, "20191231 default alias:" + alias + " CatrgoryId:" + categoryId + " CatrgoryName:" + categoryName);

        // The key handlers cast contentFragment before any tab is chosen, so an uncommitted
        // MovieStyleFragment is assigned here; loadStyle later replaces it.
        contentFragment = new MovieStyleFragment();

        // An IllegalStateException during loading is swallowed, so the view is still returned.
        try {
            loadCategories();
        } catch (java.lang.IllegalStateException e) {
        }

        // 檢查是否需要鎖18
        is18Plus = getArguments().getBoolean("is18Plus");

        Logger.debug(tag, "20201225 notifityMenuList is18Plus:" + is18Plus);
        if (is18Plus) {
            try {
                // The main activity's menu is hidden through AppController, even when the host is
                // FilterCategoryActivity; EighteenCheckListener receives the dialog's item clicks.
                RatingDialog rows = ensureDialogFragment();
                AppController.getInstance().getMainActivity().menuView.setVisibility(View.GONE);

                rows.setItemClickListener(new EighteenCheckListener(this));

                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.rowsDialogFragment, rows, "rowDialogFragment");
                // commitAllowingStateLoss keeps a commit made after state saving from throwing.
                ft.addToBackStack(null);// 把Fragment加入返回堆疊
                ft.commitAllowingStateLoss();

            } catch (java.lang.IllegalStateException e) {
                Logger.error(tag, "IllegalStateException refreshHeaderFragment:" + e);
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeats the lookup from onActivityCreated only when no dialog is set yet, so a dialog
        // passed to setLoadingDialog is kept.
        if (loadingDialog == null) {
            if (getActivity() instanceof MainActivity) {
                loadingDialog = ((MainActivity) getActivity()).getProgressDialog();
            } else if (getActivity() instanceof FilterCategoryActivity) {
                loadingDialog = ((FilterCategoryActivity) getActivity()).getHelper();
            }
        }
    }

    /**
     * Handles keys on the tab row; returns true when the key is consumed.
     */
    final boolean handleTabKey(View view, int keyCode, KeyEvent event, int position) {
        Logger.debug(tag, "focusControl: StyleFocus" + ((MovieStyleFragment) contentFragment).isFilterFocused());
        // Returning true swallows every key while a load is in progress.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return true;
        }

        try {
            // When the filter row has focus, LEFT on its item 0 stops tab scrolling and opens the
            // drawer. Otherwise LEFT opens it only if the previous key was already recorded on tab
            // 0. For example, LEFT on tab 1 records 1, the first LEFT on tab 0 records 0, and the
            // next LEFT there opens the drawer.
            if (((MovieStyleFragment) contentFragment).isFilterFocused()) {
                Logger.debug(tag, "StyleFocus:" + ((MovieStyleFragment) contentFragment).isFilterFocused() + " stylePosition:" + ((MovieStyleFragment) contentFragment).selectedPosition);
                if (((MovieStyleFragment) contentFragment).selectedPosition == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    gridView.stopScroll();
                    AppController.getInstance().getMainActivity().toggleNavigationDrawer(true);
                    return true;
                }
            } else {
                if (lastRowPosition == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    Logger.debug(tag, "StyleFocus:" + ((MovieStyleFragment) contentFragment).isFilterFocused() + " oldRowsPosition:" + ((MovieStyleFragment) contentFragment).pendingPosition);
                    gridView.stopScroll();
                    AppController.getInstance().getMainActivity().toggleNavigationDrawer(true);
                    lastRowPosition = -1;
                    return true;
                }
                lastRowPosition = position;
            }

            // Reached with -1 only on the filter-focused path before any tab position was
            // recorded; the tab row then snaps to 0 and the key is consumed.
            if (lastRowPosition == -1) {
                gridView.setSelectedPosition(0);
                return true;
            }

            // DOWN moves focus into the style grid only when that grid is visible.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && ((MovieStyleFragment) contentFragment).getGridView().getVisibility() == View.VISIBLE) {
                ((MovieStyleFragment) contentFragment).getGridView().requestFocus();
                return true;
            }
        } catch (Exception e) {
            // Any exception is logged and the key is left unconsumed.
            Logger.debug(tag, "" + CommonUtils.formatStackTrace(e));
        }
        return false;
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        if (loadingDialog != null && loadingDialog.isShowing()) {//正在读取影片，忽略所有按键动作
            return true;
        }

        try {
            // Under MainActivity, LEFT on filter item 0 opens the drawer. UP from the rows goes to
            // the style grid when it is visible and to the tab row when it is not.
            if (getActivity() instanceof MainActivity) {
                Logger.debug(tag, "onKeyDown View : Movie Style GridView onItemKey keyCode:" + keyCode + " event:" + event);
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && ((MovieStyleFragment) contentFragment).isFilterFocused() && (((MovieStyleFragment) contentFragment).selectedPosition == 0)) {
                    Logger.debug(tag, "StyleFocus:" + ((MovieStyleFragment) contentFragment).isFilterFocused() + " stylePosition:" + ((MovieStyleFragment) contentFragment).selectedPosition);
                    AppController.getInstance().getMainActivity().toggleNavigationDrawer(true);
                    return true;
                } else {
                    Logger.debug(tag, "onKeyDown View : Movie Style GridView onItemKey keyCode:" + keyCode + " StyleGridView:" + ((MovieStyleFragment) contentFragment).getGridView().getVisibility() + ",isRowsFocus:" + ((MovieStyleFragment) contentFragment).isRowsFocus());
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && ((MovieStyleFragment) contentFragment).getGridView().getVisibility() == View.VISIBLE && ((MovieStyleFragment) contentFragment).isRowsFocus()) {
                        ((MovieStyleFragment) contentFragment).getGridView().requestFocus();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && ((MovieStyleFragment) contentFragment).getGridView().getVisibility() != View.VISIBLE && ((MovieStyleFragment) contentFragment).isRowsFocus()) {
                        gridView.requestFocus();
                        return true;
                    }
                }
            } else if (getActivity() instanceof FilterCategoryActivity) {
                Logger.debug(tag, "FilterCategoryActivity onKeyDown:" + keyCode + " Tab:" + gridView.hasFocus() + " event:" + event);
                // Under FilterCategoryActivity, the first BACK pulls focus back to the tab row and
                // a BACK while the tabs already hold focus finishes the activity; there is no
                // drawer branch here.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!gridView.hasFocus()) {
                        gridView.requestFocus();
                        return true;
                    } else {
                        getActivity().finish();
                        return true;
                    }
                } else {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && ((MovieStyleFragment) contentFragment).getGridView().getVisibility() == View.VISIBLE && ((MovieStyleFragment) contentFragment).isRowsFocus()) {
                        ((MovieStyleFragment) contentFragment).getGridView().requestFocus();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && ((MovieStyleFragment) contentFragment).getGridView().getVisibility() != View.VISIBLE && ((MovieStyleFragment) contentFragment).isRowsFocus()) {
                        gridView.requestFocus();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }
        // Keys not handled above go to RowHostFragment.
        return super.handleKey(keyCode, event);
    }


    /**
     * 載入網格資料
     */
    private void loadCategories() {
        // The dialog is shown before the load starts, and tabNames is emptied so only entries
        // added by this load are seen.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        tabNames = new ArrayList<>();
        // The loader gets this fragment and the alias; no reference to it is kept here.
        new CategoryFilterLoader(this, getActivity(), alias);
    }

    /**
     * contentFragment is replaced on every loadStyle call, so callers should not hold on to the
     * result.
     */
    public MovieStyleFragment getStyleFragment() {
        return (MovieStyleFragment) contentFragment;
    }

    /**
     * Does the same as applyPadding but can be called from outside; it needs a created view.
     */
    public void refreshPadding() {
        getView().setPadding(
                CommonUtils.dpToPx(getActivity(), 0),
                CommonUtils.dpToPx(getActivity(), 0),
                CommonUtils.dpToPx(getActivity(), 0),
                0
        );
    }

    /**
     * onResume replaces the lookup only when this field is null, so a dialog set here stays in
     * use.
     */
    public void setLoadingDialog(AlertProgressDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    /**
     * 載入JSON資產
     */
    void loadStyle(int menuId, String alias) {
        // menuId here is a tab index and hides the field of the same name; selecting the tab
        // already shown returns at once, and an index at or past the size of tabNames throws.
        if (styleIndex == menuId) {
            return;
        }

        styleIndex = menuId;

        // Each tab gets a new fragment whose loading state drives the shared dialog through
        // LoadingVisibilityListener.
        contentFragment = new MovieStyleFragment();
        ((MovieStyleFragment) contentFragment).setLoadListener(new LoadingVisibilityListener(this));
        Bundle bundle = new Bundle();

        // The tab is identified by its localized name. The matching JSON array, which must be
        // non-null, is passed as "json"; Single passes only "tab", and an unmatched name passes
        // neither.
        if (tabNames.get(menuId).equals(getString(R.string.Types))) {
            bundle.putString("json", typesJson.toString());
            bundle.putString("tab", getString(R.string.Types));
        } else if (tabNames.get(menuId).equals(getString(R.string.Area))) {
            bundle.putString("json", areaJson.toString());
            bundle.putString("tab", getString(R.string.Area));
        } else if (tabNames.get(menuId).equals(getString(R.string.Years))) {
            bundle.putString("json", yearsJson.toString());
            bundle.putString("tab", getString(R.string.Years));
        } else if (tabNames.get(menuId).equals(getString(R.string.Tag))) {
            bundle.putString("json", tagJson.toString());
            bundle.putString("tab", getString(R.string.Tag));
        } else if (tabNames.get(menuId).equals(getString(R.string.Single))) {
            bundle.putString("tab", getString(R.string.Single));
        }


        // Because categoryId is set to -2 below, only the first style fragment receives the
        // argument id. For example, with CATRGORYID 5 the first tab gets 5 and every later tab
        // gets -2.
        bundle.putString("MENUNAME", categoryName);
        bundle.putInt("CATRGORYID", categoryId);

        bundle.putString("alias", alias);
        bundle.putInt("contentType", contentType);
        contentFragment.setArguments(bundle);

        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.styleFragment, contentFragment, "CategoryStyleFragment");
            // commitAllowingStateLoss only schedules the replace, so the lines below run before
            // the new fragment is attached.
            ft.commitAllowingStateLoss();

        } catch (java.lang.IllegalStateException e) {
            Logger.error(tag, "IllegalStateException refreshHeaderFragment:" + e);
        }

        categoryId = -2;

        // The adapter is only logged.
        StyleItemAdapter styleAdapter = ((MovieStyleFragment) contentFragment).getTabAdapter();
        Logger.error(tag, "styleAdapter=" + styleAdapter);
        VerticalGridFragment rows = ((MovieStyleFragment) contentFragment).getRowsFragment();
        // Selection in the rows is ignored here, and clicks are only logged.
        rows.setOnItemViewSelectedListener(new EmptyItemSelectListener(this));
        rows.setOnItemViewClickedListener(new ItemLogListener(this));
    }

    /**
     * The outside listener's return value is ignored; TabKeyHandler returns false after this call.
     */
    public void dispatchKey(View view, int keyCode, KeyEvent event, int position) {
        if (keyListener != null) {
            keyListener.onItemKey(view, keyCode, event, position);
        }
    }

    public void setKeyListener(MenuAdapter.OnItemKeyListener keyListener) {
        this.keyListener = keyListener;
    }
}
