/*
 * Fills the interests page from a serviceNote/list answer. onSuccess rebuilds two lists in step:
 * the fragment's memberList holds the full notes, and dataList holds the name-only grid items. It
 * then refreshes the grid and shows the default note through showNote. showNote also serves later
 * selections, switching between the fragment's WebView and its scrolled HTML text view. Shared
 * state lives on the fragment: both lists, selectedIndex and the views.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu;

import android.content.Context;
import android.text.Html;
import android.view.View;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import net.drarevex.fetvod.tv.Object.ParentMenu;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.Tool.MenuItem;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.Tool.ServiceNoteAdapter;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.ServiceNoteListRequest;

/**
 * serviceNote/list for the interests page. Each note of "serviceNoteList" ({name, type, value})
 * becomes a title in the page's grid; the first note is shown at once. A note whose value is a web
 * address opens in the page's WebView, any other value is shown as HTML text.
 */
class ServiceNoteHandler extends ServiceNoteListRequest {
    final InterestsRelateFragment fragment;
    final ServiceNoteAdapter adapter;

    ServiceNoteHandler(InterestsRelateFragment fragment, Context context, ServiceNoteAdapter adapter) {
        super(context);
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        try {
            if (response == null) {
                throw new Exception("response is null.");
            }
            JsonArray notes = response.optJsonArray("serviceNoteList");
            if (notes == null) {
                throw new Exception("response has no serviceNoteList.");
            }
            // Both lists are cleared and refilled together, so index i in memberList and in
            // dataList is the same note, and a repeated answer replaces the notes instead of
            // appending to them.
            fragment.memberList.clear();
            fragment.dataList.clear();
            for (int i = 0; i < notes.length(); i++) {
                ApiResponse note = notes.optJSONObject(i);
                // Entries that are not objects are skipped in both lists, which keeps the two
                // lists aligned.
                if (note == null) {
                    continue;
                }
                MenuItem item = new MenuItem(note);
                fragment.memberList.add(item);
                ParentMenu menu = new ParentMenu();
                menu.name = item.name;
                // The grid item carries only the note's name; memberList keeps the full note for
                // showNote.
                fragment.dataList.add(new net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem(null, menu, -1));
            }
            // gridView may be null when the fragment has no view yet; the adapter is still
            // notified.
            if (fragment.gridView != null) {
                fragment.gridView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
            if (!fragment.memberList.isEmpty()) {
                showNote(fragment, InterestsRelateFragment.defaultIndex);
            }
        } catch (Exception e) {
            // Failures are only logged; the lists keep whatever they held at that point.
            Logger.error(fragment.logTag, "serviceNote/list " + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    protected void onError(int error, String msg, int requestId) {
        Logger.error(fragment.logTag, "serviceNote/list onError:" + error + " " + msg + " (" + requestId + ")");
    }

    /** Shows the note at index, unless it is the one already shown. */
    static void showNote(InterestsRelateFragment fragment, int index) {
        // An out-of-range index, the note already on screen, or a fragment without a view all
        // leave the display untouched.
        if (index < 0 || index >= fragment.memberList.size() || index == fragment.selectedIndex
                || fragment.rootView == null) {
            return;
        }
        // Recorded before loading, so selecting the same note again does nothing.
        fragment.selectedIndex = index;
        MenuItem note = fragment.memberList.get(index);
        String value = note.value == null ? "" : note.value.trim();
        Logger.debug(fragment.logTag, "show note " + index + ":" + note.name);
        if (value.startsWith("http://") || value.startsWith("https://")) {
            fragment.textScrollView.setVisibility(View.GONE);
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.webView.loadUrl(value);
        } else {
            fragment.webView.setVisibility(View.GONE);
            fragment.textScrollView.setVisibility(View.VISIBLE);
            fragment.htmlTextView.setText(Html.fromHtml(value));
            fragment.textScrollView.scrollTo(0, 0);
        }
    }
}
