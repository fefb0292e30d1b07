package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;

/**
 * Row object for index 4 (digitalCollectionRow), the last link before logout in the full chain.
 */
class BookingFallbackRow extends DigitalCollectionRow {
    // Enclosing DigitalCollectionLoader
    final DigitalCollectionLoader loader;

    BookingFallbackRow(DigitalCollectionLoader collectionListLoader, Context callbackContext, ArrayObjectAdapter rowsAdapter, int lastRowIndex, int i, HeaderItem header, boolean c) {
        super(callbackContext, rowsAdapter, lastRowIndex, i, header, c);

        this.loader = collectionListLoader;
    }

    @Override
    public void onPageAdvanced(int i) {
        // Without rows (a page whose view is gone) the base constructor calls this before loader is set.
        if (loader == null) return;
        // loader.loader.loader walks back through DigitalCollectionLoader, BookingListLoader and
        // CollectionListLoader to reach the rows fragment.
        loader.loader.loader.fragment.appendLogoutRow(loader.loader.loader.fragment.logoutRow);

    }
}
