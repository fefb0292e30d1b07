/*
 * Hosts a member-menu page built from a title grid, a scrollable HTML text view and a WebView. On
 * creation it sets up the WebView for UTF-8, zoomable, single-column pages with JavaScript
 * enabled, then starts loading service notes into a ServiceNoteAdapter. Key presses and focus
 * changes on adapter items go to MemberMenuItemClickListener and MemberMenuItemSelectListener,
 * which are given this fragment. When the fragment is destroyed it clears the WebView cache and
 * every cookie.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.Tool.MenuItem;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.Tool.ServiceNoteAdapter;
import net.drarevex.fetvod.tv.Tool.Logger;

public class InterestsRelateFragment extends Fragment {
    String logTag = InterestsRelateFragment.class.getSimpleName();

    View rootView;
    WebView webView;
    private ProgressBar progressBar;
    HorizontalGridView gridView;
    ScrollView textScrollView;

    TextView htmlTextView;

    /**
     * Data list passed to the ServiceNoteAdapter in loadRelatedData; it is emptied at the start of
     * each load.
     */
    List<Object> dataList = new ArrayList<>();

    List<MenuItem> memberList = new ArrayList<>();

    int selectedIndex = -1;
    public static final int defaultIndex = 0;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.interests_relate, container, false);
        gridView = rootView.findViewById(R.id.titleGridView);
        textScrollView = rootView.findViewById(R.id.textViewLayout);
        htmlTextView = rootView.findViewById(R.id.htmlTextViewLayout);
        webView = rootView.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webSettings.setAppCacheEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Wide viewport plus overview mode fit a page to the screen width; built-in zoom is on but
        // its on-screen buttons are hidden, so zoom is by gesture only.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);

        loadRelatedData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is still null if onCreateView never ran, so the cleanup is skipped.
        if (webView != null) {
            Logger.debug(logTag, "webView.clearCache ");
            // Passing true also deletes the cached files on disk, not only the in-memory cache.
            webView.clearCache(true);
            // CookieManager is shared across the whole app, so this removes cookies for every
            // WebView, not just this one.
            CookieManager.getInstance().removeAllCookie();
        }
    }

    private void loadRelatedData() {
        // The adapter is created before the lists are cleared, and it is handed the same dataList
        // that is emptied next.
        ServiceNoteAdapter rowsAdapter = new ServiceNoteAdapter(getActivity(), dataList);
        memberList.clear();
        dataList.clear();

        // The handler fills the adapter with the service notes
        new ServiceNoteHandler(InterestsRelateFragment.this, getActivity(), rowsAdapter);

        // Both listeners receive this fragment so they can reach its views and state.
        rowsAdapter.setKeyListener(new MemberMenuItemClickListener(this));
        rowsAdapter.setFocusListener(new MemberMenuItemSelectListener(this));

    }


}
