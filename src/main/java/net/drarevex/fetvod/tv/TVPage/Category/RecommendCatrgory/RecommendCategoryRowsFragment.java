/*
 * Leanback rows fragment for a category menu page. onCreateView clears the shared header flag and
 * builds rows for the menuId argument, and onActivityCreated takes focus only if the flag was
 * raised again in between. loadRows2 makes a new rows adapter, passes it to a builder chosen by
 * menuId, then installs it. backgroundColor returns that same adapter to callers. The static
 * LeanbackMainActivity.headerVisible flag is shared with other pages and is both read and written
 * here.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;

import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.RootViewMenuFragment;
import net.drarevex.fetvod.tv.TVPage.Recommend.RecommendRowsFragment;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.AlertProgressDialog;

/**
 * Chooses a row builder by menu id and hands the resulting rows adapter to a.
 */
public class RecommendCategoryRowsFragment extends RootViewMenuFragment {

    /**
     * The log tag comes from RecommendRowsFragment's class name, so this fragment's log lines
     * appear under that name.
     */
    String tag = RecommendRowsFragment.class.getName();
    AlertProgressDialog loadingDialog;

    /**
     * Only forwards to the base class, with no extra handling.
     */
    @Override
    public void setOnItemViewClickedListener(BaseOnItemViewClickedListener presenter) {
        super.setOnItemViewClickedListener(presenter);
    }

    /**
     * Only forwards to the base class, with no extra handling.
     */
    @Override
    public void setOnItemViewSelectedListener(BaseOnItemViewSelectedListener adapter) {
        super.setOnItemViewSelectedListener(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Cleared here, so the focus request in onActivityCreated happens only if the flag is
        // raised again after this point.
        LeanbackMainActivity.headerVisible = false;
        Logger.debug(tag, "oncreateView");
        // getArguments() must be non-null. A missing "menuId" key reads as 0, which takes the
        // default branch.
        loadRows2(getArguments().getInt("menuId"));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug(tag, "20181212 CustomRowsFragment focus UPDATE_PAGE:" + LeanbackMainActivity.headerVisible);
        if (LeanbackMainActivity.headerVisible) {
            Logger.debug(tag, "UPDATE_PAGE：" + LeanbackMainActivity.headerVisible);
            getView().requestFocus();
            // Lowered after focusing, so focus is requested once per raise of the flag.
            LeanbackMainActivity.headerVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(tag, "UPDATE_PAGE：" + LeanbackMainActivity.headerVisible);
    }

    private void loadRows2(int menuId) {
        Logger.debug(tag, "20190918 loadRows() start menuId:" + menuId);
        // A fresh adapter is created on each load. It must exist before the switch, because both
        // builders receive it in their constructors.
        rowsAdapter = new ArrayObjectAdapter(new RecommendRowPresenter(this));
        // Menu ids 1, 2 and 3 share MainMenuRowsCallback. For example, menuId 2 builds through it,
        // while menuId 7, or the 0 read from a missing argument, goes to OtherMenuRowsCallback.
        switch (menuId) {
            case 1://movie
            case 2://drama
            case 3://animation
                // The instance is not stored; only its constructor call matters here.
                new MainMenuRowsCallback(this, getActivity(), rowsAdapter, menuId);
                break;
            default:
                new OtherMenuRowsCallback(this, getActivity(), rowsAdapter, menuId);
                break;
        }
        // Passed to setAdapter only after the builder has been constructed with it.
        setAdapter(rowsAdapter);
    }

    /**
     * Returns the rows adapter from the latest loadRows2 call.
     */
    public ArrayObjectAdapter backgroundColor() {
        // Holds whatever loadRows2 last assigned; before the first onCreateView this is the base
        // class's value.
        return rowsAdapter;
    }
}
