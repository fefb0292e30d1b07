/*
 * Selection listener for the more fragment's poster grid. When the selected poster sits in the
 * last row of a full list, it loads another page of 24 items. It records the selected position in
 * the fragment, raises maxItems, and picks the loader from the fragment's contentType.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.Logger;

class PagingKeyListener implements OnItemViewSelectedListener {
    // Enclosing more fragment
    final MemberMoreFragment fragment;

    PagingKeyListener(MemberMoreFragment memberMoreFragment) {
        super();
        this.fragment = memberMoreFragment;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {

        // Show record count of pagination of moreFragment
        if(item instanceof Poster) {
            // indexOf runs over the whole grid adapter, so this is the flat index across all grid
            // rows.
            fragment.previousPosition = fragment.rowsAdapter.indexOf(item);
            Logger.debug(fragment.logTag, "MoreFragment onKeyDown position:" + fragment.previousPosition);
            int pos = fragment.rowsAdapter.indexOf(item);
            int total = fragment.rowsAdapter.size();
            Logger.debug(fragment.logTag, "position:" + pos + "/" + total + " offset:" + fragment.maxItems);
            // load the next page when the selection reaches the last row
            if ( ( total-fragment.numColumns <= pos ) && total >= fragment.maxItems ){
                // With 6 columns and maxItems 24, a total of 24 and a selection at index 18 or
                // later pass both checks and maxItems becomes 48. If a load returns fewer items
                // than maxItems, total stays below it and no further page is requested.
                fragment.maxItems += 24;

                // Only types 0, 1, 2 and 4 start a load; for any other value maxItems has still
                // been raised.
                switch (fragment.contentType) {
                    case 0:
                        fragment.loadWishRow();
                        break;
                    case 1:
                        fragment.loadCollectionRow();
                        break;
                    case 2:
                        fragment.loadBookingRow();
                        break;
                    case 4:
                        Logger.debug(fragment.logTag, "MoreActivity.EST start");
                        fragment.loadEstRow();
                        break;
                }

            }
        }
    }
}
