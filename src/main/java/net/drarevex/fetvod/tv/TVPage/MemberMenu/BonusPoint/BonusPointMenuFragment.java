/*
 * Builds the horizontal tab menu of the bonus-point screen and swaps in the content fragment for
 * the chosen tab. onCreateView fills titles and templateIds, inflates the layout and calls
 * setupRows. setupRows wraps each title/template pair as a MenuItem, installs a StyleItemAdapter
 * with focus, click and key listeners, and schedules refreshTask on the fragment's Handler. That
 * RefreshRunnable calls refreshHeaderFragment, which puts a BonusPointFragment for headerIndex
 * into R.id.rowsFragment. BonusPointKeyListener writes selectedPos back into this fragment, so
 * listeners and fragment share its fields.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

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

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem;
import net.drarevex.fetvod.tv.Object.ParentMenu;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.category.browse.ContentRowsFragment;
import net.drarevex.fetvod.tv.style.adapter.StyleItemAdapter;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class BonusPointMenuFragment extends Fragment {
    public StyleItemAdapter adapter;
    String emptyText = "";
    boolean enabled = false;
    FragmentManager fragmentManager;
    protected HorizontalGridView grid;
    View headerView;
    String headerTitle;
    protected int lastTemplate = -1;
    int minPageSize = 24;
    private List<Object> rows = new ArrayList<>();
    protected ContentRowsFragment presenterSelector = new ContentRowsFragment();
    String subtitle = "";
    int pageIndex;
    int pageSize = 24;
    int stepSize = 1;
    int startIndex = 0;
    private MenuAdapter.OnItemKeyListener keyListener = null;
    /**
     * Index into both titles and templateIds that refreshHeaderFragment reads, so it must be valid
     * for both lists.
     */
    protected int headerIndex = 0;
    ArrayList<String> titles;
    ArrayList<Integer> templateIds;
    View parentView;
    String tag = BonusPointMenuFragment.class.getName();
    /**
     * Private and used only by scheduleRefresh to post and cancel refreshTask.
     */
    private Handler handler = new Handler();
    SelectionListener listener;
    Runnable refreshTask = new RefreshRunnable(this);
    /**
     * Starts at -1 and is overwritten by BonusPointKeyListener with the item position of the last
     * key event.
     */
    int selectedPos = -1;

    public interface SelectionListener {
        void onChanged(boolean selected);
    }

    /**
     * Synchronized so overlapping calls build and commit their transactions one at a time. Each
     * call creates a new BonusPointFragment and replaces whatever R.id.rowsFragment holds, under
     * the tag "BonusPointFragment".
     */
    final synchronized void refreshHeaderFragment() {
        Fragment fragment = new BonusPointFragment();
        Bundle bundle = new Bundle();
        // Any reader of these arguments has to use these exact key strings, "hearder" included,
        // since Bundle lookups match keys exactly.
        bundle.putString("hearder", this.titles.get(this.headerIndex));
        bundle.putInt("template", this.templateIds.get(this.headerIndex).intValue());
        fragment.setArguments(bundle);
        try {
            this.fragmentManager = getFragmentManager();
            FragmentTransaction ft = this.fragmentManager.beginTransaction();
            ft.replace(R.id.rowsFragment, fragment, "BonusPointFragment");
            ft.commit();
        } catch (IllegalStateException e) {
            Logger.error(this.tag, "IllegalStateException refreshHeaderFragment:" + e);
        }
    }

    private void onLegacyRequest(int reqId, String url, lib.json.ApiResponse response) {
    }

    /**
     * Pads the root view by 15dp left and right and 5dp top. It needs getView() to be non-null, as
     * it is by onActivityCreated.
     */
    private void applyPadding() {
        getView().setPadding(CommonUtils.dpToPx(getActivity(), 15), CommonUtils.dpToPx(getActivity(), 5), CommonUtils.dpToPx(getActivity(), 15), 0);
    }

    protected void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    protected void setTemplateIds(ArrayList<Integer> templateIds) {
        this.templateIds = templateIds;
    }

    public BaseGridView getGrid() {
        return this.grid;
    }

    /**
     * True only when lastTemplate is 0 and enabled is set; with the defaults -1 and false it is
     * false.
     */
    protected boolean isHeaderEnabled() {
        return this.lastTemplate == 0 && this.enabled;
    }

    /**
     * Titles and template ids are paired by index, so templateIds needs at least as many entries
     * as titles. rows is cleared here, so each call rebuilds a single full set.
     */
    protected void setupRows() {
        Logger.debug(this.tag, "style_horizontal show");
        try {
            this.rows.clear();
            int row = this.titles.size();
            for (int i = 0; i < row; i++) {
                ParentMenu item = new ParentMenu();
                item.name = this.titles.get(i);
                item.menuId = this.templateIds.get(i).intValue();
                this.rows.add(new MenuItem(null, item, android.R.drawable.btn_star_big_off));
            }
            this.adapter = new StyleItemAdapter(getActivity(), this.rows, this.startIndex);
            this.grid.setAdapter(this.adapter);
            // Listeners go onto the freshly created adapter, so each rebuild attaches them again.
            this.adapter.setFocusListener(new MenuFocusListener(this));
            this.adapter.setClickListener(new MenuClickListener(this));
            this.adapter.setKeyListener(new BonusPointKeyListener(this));
            // Even a delay of 0 posts the task, so the content fragment is swapped in on a later
            // message-loop pass, after onCreateView has returned the view.
            scheduleRefresh(0);
        } catch (Exception e) {
            Logger.error(this.tag, "" + CommonUtils.formatStackTrace(e));
        }
    }

    /**
     * Removing the pending task first collapses several calls within the delay into one
     * refreshHeaderFragment run, timed from the latest call.
     */
    void scheduleRefresh(int delay) {
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.postDelayed(this.refreshTask, (long) delay);
    }

    public ContentRowsFragment getPresenterSelector() {
        return this.presenterSelector;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            Logger.error(this.tag, "onCreateView savedInstanceState:" + savedInstanceState.size());
        }
        applyPadding();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both lists are rebuilt on each view creation and must exist before setupRows pairs them
        // by index.
        this.titles = new MenuTitles(this);
        this.templateIds = new MenuPositions(this);
        if (savedInstanceState != null) {
            Logger.error(this.tag, "onCreateView savedInstanceState:" + savedInstanceState.size());
        }
        this.fragmentManager = getFragmentManager();
        this.headerView = inflater.inflate(R.layout.movie_style_fragment_layout, container, false);
        this.parentView = container;
        this.grid = (HorizontalGridView) this.headerView.findViewById(R.id.rowsTabFragment);
        setupRows();
        return this.headerView;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    public StyleItemAdapter getAdapter() {
        return this.adapter;
    }
}
