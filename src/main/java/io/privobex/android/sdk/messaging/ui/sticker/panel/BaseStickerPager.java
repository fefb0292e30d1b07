/*
 * Builds a tabbed sticker pager from a layout chosen by the subclass and links its ViewPager and
 * TabLayout both ways, so swiping moves the tab and a tap on a tab moves the page. Pages are kept
 * in a list shared with the pager adapter; addTab appends a page, notifies that adapter and adds
 * an unselected tab with a given view id. selectTab and getCurrentPosition let callers move to a
 * remembered page and read the current one back. Construction inflates the layout at once, so
 * getLayoutId is called before any subclass field is set.
 */
package io.privobex.android.sdk.messaging.ui.sticker.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.privobex.android.sdk.messaging.ui.R;

import java.util.ArrayList;

/**
 * Pages of stickers with one tab per page. The layout given by getLayoutId must hold a ViewPager
 * with id sticker_view_pager and a TabLayout with id sticker_tab_layout; the tabs and the pages
 * follow each other.
 */
abstract class BaseStickerPager extends RelativeLayout {

    /**
     * The list handed to the ViewPagerAdapter; addTab appends to it and notifies that adapter, so
     * tabs and pages stay at the same index.
     */
    private final ArrayList<View> pages = new ArrayList<>();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ViewPagerAdapter pagerAdapter;

    BaseStickerPager(Context context) {
        this(context, null);
    }

    BaseStickerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs inside the base constructor, so a subclass's getLayoutId must return a constant and
        // not rely on its own fields, which are not set yet.
        initView();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    private void initView() {
        // TabLayout needs an AppCompat theme, which the host activity of a TV app may not have.
        Context themed = new ContextThemeWrapper(getContext(), R.style.ChatroomTheme);
        LayoutInflater.from(themed).inflate(getLayoutId(), this, true);
        viewPager = (ViewPager) findViewById(R.id.sticker_view_pager);
        tabLayout = (TabLayout) findViewById(R.id.sticker_tab_layout);
        pagerAdapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        // Swiping the pager moves the tab indicator.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tapping a tab moves the pager to that page.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /**
     * Adds a page and its tab. The tab shows iconRes until a real icon is set on it, and its view
     * gets tabViewId.
     */
    void addTab(@DrawableRes int iconRes, @IdRes int tabViewId, View page) {
        pages.add(page);
        // The adapter is told before the tab is added, so the pager already knows the page the new
        // tab points to.
        pagerAdapter.notifyDataSetChanged();
        TabLayout.Tab tab = tabLayout.newTab().setIcon(iconRes);
        // Added unselected, so adding tabs never changes the current page; selectTab chooses it.
        tabLayout.addTab(tab, false);
        ((View) tab.view).setId(tabViewId);
    }

    TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Selects the tab and page at position; an unknown position changes nothing.
     */
    void selectTab(int position) {
        // getTabAt gives null for a position outside the tabs, which is what makes an unknown
        // position a no-op.
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab == null) {
            return;
        }
        tab.select();
        // The pager is set directly as well, so the page matches even when the tab was already
        // selected.
        viewPager.setCurrentItem(position);
    }

    int getCurrentPosition() {
        // The index of the page shown, 0 when the pager has no pages.
        return viewPager.getCurrentItem();
    }
}
