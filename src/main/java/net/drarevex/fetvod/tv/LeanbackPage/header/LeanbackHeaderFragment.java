/*
 * Builds the header column of the leanback page: a vertical grid of menu entries from
 * MainActivity's menu list, a search view, a logout button and a version label. onCreateView
 * inflates and wires the views, and onActivityCreated then pads the grid and fills it, so the grid
 * and search view must exist before setupGrid runs. Key, focus and click events from the adapter
 * pass through the listener classes of this package, which use this fragment's package fields, and
 * the fragment forwards them to listeners its owner sets.
 */
package net.drarevex.fetvod.tv.LeanbackPage.header;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ArrayObjectAdapter;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Object.ParentMenu;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.WidgetView.BreathTextView;
import net.drarevex.fetvod.tv.WidgetView.SearchView;
import net.drarevex.fetvod.tv.menu.MenuListManager;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class LeanbackHeaderFragment extends Fragment {

    /**
     * Log tag, also used by the listener classes.
     */
    String TAG = LeanbackHeaderFragment.class.getName();

    Context context;
    VerticalGridView gridView;
    MenuAdapter adapter;

    /**
     * Menu entries in grid order; ItemKeyListener uses its size to spot the last item.
     */
    ArrayList<ParentMenu> menus;
    private MenuAdapter.OnItemClickListener itemClickListener = null;
    private MenuAdapter.OnItemFocusListener itemFocusListener = null;
    private MenuAdapter.OnItemKeyListener itemKeyListener = null;
    /**
     * This listener is handed to the logout button in onCreateView, so setLogoutClickListener only
     * takes effect if it is called before the view is created.
     */
    View.OnClickListener logoutClickListener;

    /**
     * Item position recorded by ItemKeyListener on an earlier key; it is -1 until a key first
     * reaches an item.
     */
    int headerPosition = -1;

    public BreathTextView logoutButton;
    private RelativeLayout mainLayout;
    public SearchView searchView;
    public TextView versionView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        applyPadding();

        setupGrid();
        Logger.debug(TAG, "onActivityCreated finish");

    }

    private void applyPadding() {
        // Converts 105 dp to pixels for this screen's density and uses it as the grid's top
        // padding.
        final int padding = CommonUtils.dpToPx(context, 105);
        gridView.setPadding(0, padding, 0, 0);
    }

    private void setupGrid() {
        List<Object> list = new ArrayList<Object>();

        adapter = new MenuAdapter(context, list);
        // The menu list must be read before notifityMenuList, which loops over it.
        menus = ((MainActivity) getActivity()).getMenuList();

        notifityMenuList(list);

        // Set Focus Listener
        adapter.setOnItemFocusListener(new ItemFocusListener(this));

        // single selection listener
        adapter.setOnItemClickListener(new ItemClickListener(this));

        adapter.setOnItemKeyListener(new ItemKeyListener(this));

        gridView.setAdapter(adapter);
        // D-pad up out of the grid goes to the search view.
        gridView.setNextFocusUpId(searchView.getId());

        // A null view anywhere in this block throws NullPointerException, which is logged; the
        // remaining steps are skipped, including the first selection.
        try {
            View viewitem = getGridView();
            viewitem.getId();
            viewitem.requestFocus();
            Logger.debug(TAG, "20181212 verticalGridView focus");
            viewitem.setOnTouchListener(new ContentTouchListener(this));
            // The index falls back to 3 when the current header page is not in the alias list.
            int index = findCurrentIndex();
            MainActivity activity = (MainActivity) getActivity();
            MainActivity.setIsFirst(true);
            gridView.setSelectedPosition(index);
            Logger.debug(TAG, "verticalGridView.setSelectedPosition default:" + index);

        } catch (NullPointerException e) {
            String error = CommonUtils.formatStackTrace(e);
            Logger.error(TAG, error);
        }
    }

    /**
     * Finds the position of MainActivity's current header page id in the menu alias list. For
     * example, aliases [home, movies, series] with page id "series" give 2. No match, or an
     * IndexOutOfBoundsException, keeps the default 3.
     */
    public int findCurrentIndex() {
        int index = 3;
        try {
            ArrayList<String> aliasList = MenuListManager.getAliasList();
            for (int i = 0; i < aliasList.size(); i++) {
                if (AppController.getInstance().getMainActivity().getHeaderPageId().equals(aliasList.get(i))) {
                    index = i;
                    break;
                }
            }
        } catch (IndexOutOfBoundsException e) {
        }
        return index;
    }

    public VerticalGridView getGridView() {
        return gridView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.recycler_header_layut,
                container, false);
        // The width comes from the rowsDestination dimension, and the height fills the parent.
        final int menuWidth = (int) getResources().getDimension(R.dimen.rowsDestination);

        rootView.setLayoutParams(new LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.MATCH_PARENT));

        mainLayout = (RelativeLayout) rootView.findViewById(R.id.headerMainLayout);
        mainLayout.setOnTouchListener(new HeaderTouchListener(this));

        gridView = (VerticalGridView) rootView.findViewById(R.id.recycleView);
        gridView.setFocusable(true);

        logoutButton = (BreathTextView) rootView.findViewById(R.id.logoutBtn);
        logoutButton.setOnClickListener(logoutClickListener);
        // DpadUpKeyListener is also set below, so D-pad up from logout returns to the grid.
        logoutButton.setNextFocusUpId(gridView.getId());

        logoutButton.setOnKeyListener(new DpadUpKeyListener(this));

        // The button starts hidden, and updateLogoutVisibility only hides it, so nothing in this
        // class shows it.
        logoutButton.setVisibility(View.GONE);
        updateLogoutVisibility();

        searchView = (SearchView) rootView.findViewById(R.id.custom_search_orb);
        searchView.setFocusable(true);
        searchView.setClickable(true);
        searchView.setOnClickListener(new SearchClickListener(this));
        searchView.setOnKeyListener(new DpadDownKeyListener(this));

        ImageView searchIcon = (ImageView) rootView.findViewById(R.id.search_icon);
        // Raises the icon to the top of its parent's drawing order.
        searchIcon.bringToFront();

        // version information text view
        versionView = (TextView) rootView.findViewById(R.id.version);
        versionView.setText(CommonUtils.getVersionName(getActivity()));

        Logger.debug(TAG, "onCreateView return root");
        return rootView;
    }

    /**
     * Hides the logout button unless the stored user scope equals "member"; it never makes the
     * button visible.
     */
    public void updateLogoutVisibility() {
        if (!UserPrefs.getScope(AppController.getInstance()).equals("member")) {
            logoutButton.setVisibility(View.GONE);
        }
    }

    /**
     * @param list item list
     * @return list
     */
    private List<Object> notifityMenuList(List<Object> list) {
        // Builds one MenuItem per menu, in order, each with its own empty ArrayObjectAdapter.
        for (int i = 0; i < menus.size(); i++) {
            ParentMenu parentMenu = menus.get(i);
            String url = "";
            int icon = -1;
            // A resource icon wins over an image URL. With neither, the item gets icon -1 and an
            // empty URL.
            if (parentMenu.imageIcon != -1) {
                icon = parentMenu.imageIcon;
            } else if (!parentMenu.imageUrl.equals("")) {
                url = parentMenu.imageUrl;
            }
            ArrayObjectAdapter mItem = new ArrayObjectAdapter();
            Logger.debug(TAG, "notifityMenuList MenuList parentMenu.name:"
                    + parentMenu.name + "/" + parentMenu.alias + "/" + parentMenu.menuId);
            list.add(new MenuItem(mItem, parentMenu, icon, url));
        }
        // The adapter is notified once, after all items are added; the list returned is the same
        // list passed in.
        adapter.notifyDataSetChanged();
        Logger.debug(TAG, "notifityMenuList:" + adapter.getItemCount() + "(" + menus.size() + ")");
        return list;
    }

    /**
     * Forwards to the listener set by setItemClickListener and does nothing when none is set; the
     * focus and key methods below work the same way.
     */
    public void onItemClick(View pos, int v) {

        if (itemClickListener != null) {
            itemClickListener.onItemClick(pos, v);
        }
    }

    public void onItemFocusChange(View pos, int v, boolean f) {
        if (itemFocusListener != null) {
            itemFocusListener.onItemFocus(pos, v, f);
        }
    }

    /**
     * Selects the grid row whose alias equals id. For example, aliases [home, movies] with id
     * "movies" select row 1, and an unknown id selects row 0.
     */
    public void selectItemById(String id) {
        int index = 0;
        for (int i = 0; i < MenuListManager.getAliasList().size(); i++) {
            if (id.equals(MenuListManager.getAliasList().get(i))) {
                index = i;
                break;
            }
        }
        gridView.setSelectedPosition(index);
    }

    /**
     * ItemKeyListener calls this for every item key, before its own focus handling, and the
     * outside listener's return value is ignored.
     */
    public void onItemKey(View pos, int keyCode, KeyEvent keyEvent, int v) {
        if (itemKeyListener != null) {
            itemKeyListener.onItemKey(pos, keyCode, keyEvent, v);
        }
    }

    public void setItemClickListener(
            MenuAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemFocusListener(
            MenuAdapter.OnItemFocusListener itemFocusListener) {
        this.itemFocusListener = itemFocusListener;
    }

    public void setItemKeyListener(MenuAdapter.OnItemKeyListener itemKeyListener) {
        this.itemKeyListener = itemKeyListener;
    }

    public void setLogoutClickListener(View.OnClickListener logoutClickListener) {
        this.logoutClickListener = logoutClickListener;
    }

    public MenuAdapter getAdapter() {
        return adapter;
    }
}
