/*
 * Moves the member rows' loading one step on. When the base row reports a page advance, it starts
 * a DigitalCollectionLoader for row index 3 under the fragment's booking header. It passes itself,
 * so the next stage can reach the fragment through loader.loader.fragment.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;

import net.drarevex.fetvod.tv.Tool.Logger;

class BookingListLoader extends WantListRow {
    // Enclosing CollectionListLoader
    final CollectionListLoader loader;

    BookingListLoader(CollectionListLoader collectionListLoader, Context callbackContext, ArrayObjectAdapter rowsAdapter, int lastRowIndex, int i, HeaderItem header, boolean c) {
        super(callbackContext, rowsAdapter, lastRowIndex, i, header, c);

        this.loader = collectionListLoader;
    }

    @Override
    public void onPageAdvanced(int pos) {
        // Without rows (a page whose view is gone) the base constructor calls this before loader is set.
        if (loader == null) return;
         Logger.debug(logTag, "20190612 預約清單 pos:" + pos);
        // Index 3 with bookingRow fills the booking row; the DigitalCollectionLoader started here
        // goes on to index 4 in its own onPageAdvanced.
        new DigitalCollectionLoader(this, loader.fragment.getActivity(),rowsAdapter,loader.fragment.lastRowIndex,3, loader.fragment.bookingRow,true);


    }
}
