/*
 * Focus listener that shows a note as soon as its title gains focus, so the note changes as the
 * user moves through the list.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;

/**
 * Moving to a note title of the interests page shows that note.
 */
class MemberMenuItemSelectListener implements MenuAdapter.OnItemFocusListener {
    final InterestsRelateFragment fragment;

    MemberMenuItemSelectListener(InterestsRelateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemFocus(View view, int position, boolean hasFocus) {
        // Losing focus does nothing.
        if (hasFocus) {
            ServiceNoteHandler.showNote(fragment, position);
        }
    }
}
