/*
 * Hosts the logged-in member page. It inflates a layout whose content area holds a
 * MemberContentFragment, and on each resume it swaps in a fresh MemberRowsFragment wired to this
 * fragment's selection and click listeners. After the activity is created it starts a member-data
 * request and a package-list request. Their callbacks receive this fragment and write back into
 * shared fields such as packageListResponse, and they draw into contentFragment2. Logout goes
 * through MemberLogoutCallback and showLogoutDialog, and key events are passed to a handler that
 * callers may set.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.CustomFrameLayout;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.MenuFragment;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.RowHostFragment;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.MemberInfo;
import net.drarevex.fetvod.tv.TVPage.Rank.RankFragment;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;

public class MemberFragment extends RowHostFragment {
    String tag = MemberFragment.class.getName();
    FragmentManager fragmentManager;
    View rootView;
    View container;
    FrameLayout frameLayout;
    LinkedHashMap<Integer, Fragment> fragmentsByIndex;
    RelativeLayout contentLayout;
    MemberContentFragment contentFragment2;
    MemberInfo memberInfo;
    /**
     * Set by PackageListHandler before it checks the list size, so an empty package list still
     * replaces the earlier response.
     */
    ApiResponse packageListResponse = null;
    boolean firstLoad = true;

    private String category;
    /**
     * Bundle key read in onAttach for the category and written by createRankFragment.
     */
    private String argumentKey = "param_key";
    private CustomFrameLayout.FocusSearchHandler focusListener;
    private List<Object> pendingItems = new ArrayList<>();
    private MenuAdapter.OnItemKeyListener keyHandler = null;

    private Activity activity;
    int selectedIndex = -1;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is only available once onCreateView has returned a view, which is why padding
        // is applied here and not in onAttach.
        applyPadding();
        // The package callback writes into contentFragment2, which onCreateView has already
        // created by the time these requests start.
        requestMemberPackages(getActivity());
        startPackageRequest(getActivity());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity; any other Context throws ClassCastException here.
        activity = (Activity) context;
        try {
            // getArguments() is null when no arguments were set, and the NullPointerException then
            // falls back to the default category.
            category = getArguments().getString(argumentKey);
        } catch (NullPointerException e) {
            category = "推薦";
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        fragmentManager = getFragmentManager();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = layoutInflater.inflate(R.layout.member_fragment_layout, viewGroup, false);
        container = viewGroup;
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.contentLayout);

        contentFragment2 = new MemberContentFragment();
        try{

            // commitAllowingStateLoss lets the replace go through even after state is saved, and
            // any failure is only logged so view creation still returns rootView.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.contentLayout,contentFragment2,"MemberContentLayout");
            fragmentTransaction.commitAllowingStateLoss();
        }catch (Exception e){
            Logger.error(tag, "IllegalStateException refreshHeaderFragment:" + CommonUtils.formatStackTrace(e));
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rows fragment is rebuilt on every resume, so returning to this page reruns the whole
        // row-loading chain.
        refreshRows();
    }

    private void requestMemberPackages(Context context) {
        // Like PackageListHandler, MemberDataCallback receives this fragment and the same context
        // for both of its context arguments.
        new MemberDataCallback(this,context, context);
    }

    final void memberLogout() {
        Logger.debug(tag, "memberlogout");

        new MemberLogoutCallback(this, getActivity());
    }

    private int randomColor() {
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    private void refreshRows() {
        // commit is asynchronous, so the listeners set after it are already in place when the new
        // rows fragment is attached.
        contentFragment = new MemberRowsFragment();
        try{

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.rowsFragment, contentFragment, "CustomRowsFragment");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        catch (IllegalStateException e) {
            Logger.error(tag, "IllegalStateException refreshHeaderFragment:" + e);
        }
        ((MenuFragment) contentFragment).setItemSelectedListener(new MemberItemSelectedListener(this));
        ((MenuFragment) contentFragment).setItemClickListener(new MemberItemClickedListener(this));

    }

    private void applyPadding() {
        // Only the top gets padding (95 dp); the other sides convert 0 dp to 0.
        getView().setPadding(CommonUtils.dpToPx(getActivity(),0),CommonUtils.dpToPx(getActivity(),95),CommonUtils.dpToPx(getActivity(),0),0);
    }

    final void showLogoutDialog(){
        Logger.debug(tag, "Logout");
        // The logout text comes from the main activity held by AppController, not from this
        // fragment's own activity.
        DialogHelper.showWithStyle(getActivity(), null, AppController.getInstance().getMainActivity().getResources().getString(R.string.logout) , true, R.drawable.ok);
        if (getActivity() instanceof  MainActivity) {
            // Only the member, purchase and numberExchange header pages are reloaded with
            // changePageAndResume("again"); other pages stay as they are.
            if (((MainActivity)getActivity()).getHeaderPageId().equals("member") || ((MainActivity)getActivity()).getHeaderPageId().equals("purchase") || ((MainActivity)getActivity()).getHeaderPageId().equals("numberExchange")) {
                ((MainActivity)getActivity()).changePageAndResume("again");
            }
        }

    }
    /**
     * Wraps content in a new Bundle under argumentKey and sets it as the RankFragment's arguments.
     */
    public RankFragment createRankFragment(String content){
        RankFragment fragment = new RankFragment();
        Bundle args = new Bundle();
        args.putString(argumentKey, content);
        fragment.setArguments(args);
        return fragment;

    }


    /**
     * Same padding as applyPadding, exposed to callers outside this class.
     */
    public void resetPadding(){
        getView().setPadding(CommonUtils.dpToPx(getActivity(),0),CommonUtils.dpToPx(getActivity(),95),CommonUtils.dpToPx(getActivity(),0),0);
    }

    public void dispatchKeyEvent(View view, int keyCode, KeyEvent event, int index) {
        // Key events are dropped until setKeyHandler has supplied a listener.
        if(keyHandler != null) {
            keyHandler.onItemKey(view, keyCode, event, index);
        }

    }

    public void setKeyHandler(MenuAdapter.OnItemKeyListener listener) {
        keyHandler = listener;
    }
    protected void startPackageRequest(Context context) {
        // The context goes to the API base class and is also kept for resolving display strings.
        new PackageListHandler(this, context, context);
    }
}
