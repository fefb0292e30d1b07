/*
 * Key listener that routes note-list key presses to ServiceNoteHandler or to the fragment's note
 * views, and returns true only for keys it consumed.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu;

import android.view.KeyEvent;
import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;

/**
 * Keys on a note title of the interests page: OK shows that note, Down moves into the shown note
 * (the web page or the text) so it can be scrolled.
 */
class MemberMenuItemClickListener implements MenuAdapter.OnItemKeyListener {
    final InterestsRelateFragment fragment;

    MemberMenuItemClickListener(InterestsRelateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
        // Key-up events return false, so each press acts once, on its down event.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                ServiceNoteHandler.showNote(fragment, position);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                View content = fragment.webView.getVisibility() == View.VISIBLE ? fragment.webView : fragment.textScrollView;
                // Made focusable first, because requestFocus fails on a view that is not
                // focusable. The returned result reports whether focus actually moved.
                content.setFocusable(true);
                return content.requestFocus();
            default:
                return false;
        }
    }
}
