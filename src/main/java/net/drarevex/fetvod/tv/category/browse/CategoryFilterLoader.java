/*
 * Handles the categoryfilter/list answer for a CategoryTabFragment. It writes the four filter
 * lists into the fragment's fields, adds a tab name to fragment.tabNames for each non-empty list,
 * then builds the tabs and loads the first tab's styles. All state lives in the fragment; this
 * class only fills it and triggers the load. On error it only closes the loading dialog.
 */
package net.drarevex.fetvod.tv.category.browse;

import android.content.Context;

import lib.json.ApiResponse;
import lib.json.JsonArray;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * categoryfilter/list answer for a CategoryTabFragment. Every non-empty list becomes a tab, in the
 * order kindList, areaList, yearList, metadataList, and its JSON is kept for the style grid. A
 * response with none of them gets the single Single tab. The first tab is loaded at once.
 */
class CategoryFilterLoader extends net.drarevex.fetvod.tv.api.CategoryFilterLoader {
    final CategoryTabFragment fragment;
    final Context context;

    CategoryFilterLoader(CategoryTabFragment fragment, Context context, String alias) {
        super(context, alias);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    protected void onResponse(ApiResponse response) {
        if (response == null) {
            return;
        }
        Logger.debug(fragment.tag, "20191231 categoryfilter/list " + fragment.alias + ":" + response);

        // The lists are stored even when null or empty, so the style grid reads the same four
        // lists the tabs were built from.
        fragment.typesJson = response.o("kindList");
        fragment.areaJson = response.o("areaList");
        fragment.yearsJson = response.o("yearList");
        fragment.tagJson = response.o("metadataList");

        addTab(fragment.typesJson, R.string.Types);
        addTab(fragment.areaJson, R.string.Area);
        addTab(fragment.yearsJson, R.string.Years);
        addTab(fragment.tagJson, R.string.Tag);
        // For example, only kindList having items gives the tabs [Types], while all four lists
        // empty or absent gives [Single].
        if (fragment.tabNames.size() == 0) {
            fragment.tabNames.add(context.getString(R.string.Single));
        }

        // The view may be gone when the answer arrives late.
        if (fragment.gridView == null || fragment.getActivity() == null) {
            return;
        }
        fragment.loadTabs();
        // loadTabs leaves selectedTab at 0, and rowsPosition starts at 0, so the first tab is
        // loaded here and focusing it later does not load it again.
        fragment.loadStyle(fragment.rowsPosition, fragment.alias);
    }

    /**
     * A null list and an empty list are treated alike: neither adds a tab.
     */
    private void addTab(JsonArray list, int nameRes) {
        if (list != null && list.length() > 0) {
            fragment.tabNames.add(context.getString(nameRes));
        }
    }

    @Override
    protected void onError(String message) {
        Logger.error(fragment.tag, "categoryfilter/list onError:" + message);
        // Only the loading dialog is closed on this path, and no tab names are added.
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
    }
}
