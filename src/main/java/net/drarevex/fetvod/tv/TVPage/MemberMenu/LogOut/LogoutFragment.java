/*
 * Hosts the member menu as a RowHostFragment. Each time the activity is created and each time the
 * fragment resumes, it builds a fresh LoginMenuFragment, swaps it into R.id.rowsFragment and
 * attaches ItemSelectedListener and ItemClickListener to it. The view gets a fixed 95 dp top
 * padding. An optional title arrives in the arguments under argKey; withTitle writes it and
 * onAttach reads it.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import net.drarevex.fetvod.tv.LeanbackPage.CustomFrameLayout;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.MenuFragment;
import net.drarevex.fetvod.tv.LeanbackPage.fragment.RowHostFragment;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

 public class LogoutFragment extends RowHostFragment {

    String logTag2 = LogoutFragment.class.getName();
    private Activity activity;
    FrameLayout contentFrame;
    private CustomFrameLayout.FocusSearchHandler frameListener;
    FragmentManager fragmentManager;
    LinkedHashMap<Integer, Fragment> fragmentsByIndex;
    View rootView;
    private String title;
    private String argKey = "param_key";
    private List<Object> items = new ArrayList<>();
    private MenuAdapter.OnItemKeyListener keyListener = null;
    View container;
    int selectedIndex = -1;
    boolean isFirst = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Padding needs getView, which exists only after onCreateView, so it is applied here
        // rather than in onAttach.
        applyTopPadding();
        this.refreshRowsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        try {
            // getArguments returns null when the fragment was built without withTitle; the
            // resulting NullPointerException selects the fixed default title.
            title = getArguments().getString(argKey);
        } catch (NullPointerException e) {
            title = "推薦";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached for refreshRowsFragment, which both onActivityCreated and onResume call after
        // this method has run.
        fragmentManager = getFragmentManager();
        rootView = inflater.inflate(R.layout.member_fragment_layout, container, false);
        this.container = container;
        // Reset on every view creation; ItemSelectedListener logs this flag.
        isFirst = true;
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is rebuilt on every resume, so the previous content fragment and its listeners
        // are replaced by new instances.
        this.refreshRowsFragment();
    }
    private int randomColor() {
        Random random = new Random();
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    private void refreshRowsFragment() {
        // Assigned before the transaction so that ItemClickListener's cast to MenuFragment reaches
        // the current instance.
        contentFragment = new LoginMenuFragment();

        try {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.replace(R.id.rowsFragment, contentFragment, "CustomRowsFragment");
            // commitAllowingStateLoss lets the replace go ahead even after state has been saved.
            // An IllegalStateException is only logged, and the listeners are still attached below.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.error(this.logTag2, "IllegalStateException refreshHeaderFragment:" + e);
        }
        ((MenuFragment) this.contentFragment).setItemSelectedListener(new ItemSelectedListener(this));
        ((MenuFragment) this.contentFragment).setItemClickListener(new ItemClickListener(this));
    }

    private void applyTopPadding() {
        // 95 dp goes to the top and 0 dp to the sides, each converted to pixels; the bottom
        // padding is 0 pixels.
        final int height = 95;
        final int side = 0;
        getView().setPadding(
                CommonUtils.dpToPx(getActivity(), side),
                CommonUtils.dpToPx(getActivity(), height),
                CommonUtils.dpToPx(getActivity(), side),
                0
        );

    }

    /**
     * Returns a new fragment rather than configuring this one, so the receiver's own arguments
     * stay unchanged.
     */
    public LogoutFragment withTitle(String title){
        LogoutFragment fragment = new LogoutFragment();

        Bundle arguments = new Bundle();
        arguments.putString(argKey, title);
        fragment.setArguments(arguments);

        return fragment;
    }

    public void resetTopPadding() {
        final int height = 95;
        final int side = 0;
        getView().setPadding(
                CommonUtils.dpToPx(getActivity(), side),
                CommonUtils.dpToPx(getActivity(), height),
                CommonUtils.dpToPx(getActivity(), side),
                0
        );
    }
    /**
     * Forwards the event to the stored key listener; with none set, the event is dropped.
     */
    public void dispatchKeyEvent(View view, int keyCode, KeyEvent event, int position) {
        if (this.keyListener != null)
            this.keyListener.onItemKey(view, keyCode, event, position);
    }

    public void setKeyListener(MenuAdapter.OnItemKeyListener listener) {
        keyListener = listener;
    }

    /**
     * The callback instance is not kept, so whatever BaseLoginHandler's constructor does is the
     * whole effect.
     */
    public static void startNoOpLogin(Context context, boolean isPlay){
        new NoOpLoginCallback(context, isPlay);
    }

}
