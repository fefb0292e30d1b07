/*
 * Hosts the recommend rows screen. onCreateView builds the rows adapter with RecommendRowBinder
 * and hands it to a RecommendDismissRow, which fills it through its chain of row requests, then
 * binds it to the list. The progress dialog that the loader dismisses is kept in the
 * package-visible dialog field and cleared when the view is destroyed. The static
 * LeanbackMainActivity.headerVisible flag decides whether the rows take focus once the activity is
 * created.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;

import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.MenuFragment;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.AlertProgressDialog;

public class RecommendRowsFragment extends MenuFragment {
    String tag = RecommendRowsFragment.class.getName();
    /**
     * RecommendDismissRow sets and dismisses this dialog; it is null after onDestroyView.
     */
    AlertProgressDialog dialog;


    private void loadRows8() {
        Logger.debug(tag, "loadRows() start");
        // A new adapter each time the view is created, so rows from an earlier view are not
        // reused.
        rowsAdapter = new ArrayObjectAdapter(new RecommendRowBinder(this));
        // Constructing the loader adds the fixed rows and starts the row requests; no reference to
        // it is kept here.
        new RecommendDismissRow(this, getActivity(), rowsAdapter);
        setAdapter((ObjectAdapter) rowsAdapter);
    }

    @Override
    public void setOnItemViewClickedListener(BaseOnItemViewClickedListener cardRow) {
        super.setOnItemViewClickedListener(cardRow);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug(tag, "20181212 CustomRowsFragment focus UPDATE_PAGE:" + LeanbackMainActivity.headerVisible);
        // Takes focus only while the flag is set, then clears it so focus is taken once.
        if (LeanbackMainActivity.headerVisible) {
            Logger.debug(tag, "UPDATE_PAGE：" + LeanbackMainActivity.headerVisible);
            getView().requestFocus();
            LeanbackMainActivity.headerVisible = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The flag is reset on every view creation, before the rows are built.
        LeanbackMainActivity.headerVisible = false;
        Logger.debug(tag, "oncreateView");
        loadRows8();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(tag, "UPDATE_PAGE：" + LeanbackMainActivity.headerVisible);
    }

    /**
     * Returns the rows adapter that loadRows8 built.
     */
    public ArrayObjectAdapter backgroundColor() {
        return rowsAdapter;
    }

    @Override
    public void setOnItemViewSelectedListener(BaseOnItemViewSelectedListener row) {
        super.setOnItemViewSelectedListener(row);
    }
}
