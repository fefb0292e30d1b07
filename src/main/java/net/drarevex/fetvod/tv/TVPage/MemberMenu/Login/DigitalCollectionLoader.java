package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;

/**
 * Row object for index 3 (bookingRow), created by BookingListLoader when its page advances.
 */
class DigitalCollectionLoader extends BookingListRow {
    // Enclosing BookingListLoader
    final BookingListLoader loader;

    DigitalCollectionLoader(BookingListLoader collectionListLoader, Context callbackContext, ArrayObjectAdapter rowsAdapter, int lastRowIndex, int i, HeaderItem header, boolean c) {
        super(callbackContext, rowsAdapter, lastRowIndex, i, header, c);

        this.loader = collectionListLoader;
    }

    @Override
    public void onPageAdvanced(int i) {
        // Without rows (a page whose view is gone) the base constructor calls this before loader is set.
        if (loader == null) return;
        // Starts the next link: index 4 with digitalCollectionRow, followed by the logout row.
        new BookingFallbackRow(this, loader.loader.fragment.getActivity(),rowsAdapter,loader.loader.fragment.lastRowIndex,4, loader.loader.fragment.digitalCollectionRow,true);


    }
}
