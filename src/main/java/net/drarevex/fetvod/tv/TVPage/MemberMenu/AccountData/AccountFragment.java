/*
 * Leanback rows fragment showing a single row of member packages, hosted by AccountActivity, to
 * which it casts getActivity. onCreateView keeps the root view, then onActivityCreated pads it,
 * builds the row and either hands the activity's stored package JSON to showPackageList or asks
 * the activity to fetch it. The activity then calls addMemberPackage for each package, or
 * setupEmptyRows when the list is empty.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.AccountData;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ArrayObjectAdapter;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.CardView.PayTypePresenter;
import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.MemberPackage;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class AccountFragment extends RowsFragment {

    protected View rootView;
    protected ArrayObjectAdapter rowsAdapter;
    ArrayObjectAdapter packageAdapter;
    HeaderItem headerItem;
    String TAG = AccountFragment.class.getName();

    /**
     * Builds a rows adapter with one ListRow under the use_type header whose items come from
     * packageAdapter, drawn by PayTypePresenter.
     */
    private void setupMemberRows() {
        String headerName = getActivity().getResources().getString(R.string.use_type);
        packageAdapter = new ArrayObjectAdapter(new PayTypePresenter(getActivity()));

        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        headerItem = new HeaderItem(0, headerName);
        ListRow row = new ListRow(headerItem, packageAdapter);
        rowsAdapter.add(row);
        setAdapter(rowsAdapter);
    }

    /**
     * Left, top and right are 20dp converted to pixels, while the bottom is 20 raw pixels. Needs
     * rootView, so it must run after onCreateView.
     */
    private void applyRootPadding() {
        rootView.setPadding(CommonUtils.dpToPx(getActivity(),20), CommonUtils.dpToPx(getActivity(),20), CommonUtils.dpToPx(getActivity(),20), 20);
    }

    @Override
    public void setArguments(final Bundle args) {
        super.setArguments(args);
    }

    /**
     * Appends the package and notifies positions 0 to index-1; for the third package, index 3
     * refreshes positions 0, 1 and 2, every item added so far.
     */
    protected void addMemberPackage(MemberPackage memberPackage, int index) {
        Logger.debug(TAG,"memberPackage["+index+"]:"+memberPackage);
        packageAdapter.add(memberPackage);
        packageAdapter.notifyItemRangeChanged(0,index);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyRootPadding();

        ApiResponse memberPackageJsonObject = ((AccountActivity)getActivity()).memberPackageJson;
        // The row has to exist before showPackageList runs, because that calls addMemberPackage on
        // packageAdapter.
        setupMemberRows();
        if(memberPackageJsonObject == null) {
            Logger.debug(TAG, "memberPackageJsonObject==null");
            ((AccountActivity)getActivity()).fetchMemberPackages();
        } else {
            Logger.debug(TAG, "memberPackageJsonObject="+memberPackageJsonObject);
            ((AccountActivity)getActivity()).showPackageList(memberPackageJsonObject);
        }

        Logger.debug(TAG, "AccountFragment focus UPDATE_PAGE:" + LeanbackMainActivity.headerVisible);
        // A true static flag makes this fragment take focus once and then clears it, so later
        // fragments do not take focus this way.
        if (LeanbackMainActivity.headerVisible) {
            Logger.debug(TAG,"UPDATE_PAGE："+LeanbackMainActivity.headerVisible);
            getView().requestFocus();
            LeanbackMainActivity.headerVisible = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(TAG, "oncreateView");
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(TAG,"UPDATE_PAGE："+LeanbackMainActivity.headerVisible);
    }

    /**
     * Replaces both adapters, dropping any packages already added, and shows a row with no items
     * under the use_none_type header.
     */
    protected void setupEmptyRows() {
        String headerName = getActivity().getResources().getString(R.string.use_none_type);
        packageAdapter = new ArrayObjectAdapter(new PayTypePresenter(getActivity()));

        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        headerItem = new HeaderItem(0, headerName);
        ListRow row = new ListRow(headerItem, packageAdapter);
        rowsAdapter.add(row);
        setAdapter(rowsAdapter);
    }
}
