package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;

/**
 * Row object for index 2 (collectionRow), used when the live switch is on and a session is active.
 * When onPageAdvanced fires, only the logout row follows.
 */
class CollectionFallbackRow extends WantListRow {
    // Enclosing CollectionListLoader
    final CollectionListLoader loader;

    CollectionFallbackRow(CollectionListLoader collectionListLoader, Context callbackContext, ArrayObjectAdapter rowsAdapter, int lastRowIndex, int i, HeaderItem header, boolean value) {
        super(callbackContext, rowsAdapter, lastRowIndex, i, header, value);

        this.loader = collectionListLoader;
    }

    @Override
    public void onPageAdvanced(int arg0) {
        // Without rows (a page whose view is gone) the base constructor calls this before loader is set.
        if (loader == null) return;
        // appendLogoutRow adds nothing if the last row already carries the logout header.
        loader.fragment.appendLogoutRow(loader.fragment.logoutRow);

    }
}
