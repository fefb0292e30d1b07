/*
 * Reacts to focus moving onto search cards. For a Poster, it compares the card's index in its row
 * with a per-type threshold kept on the fragment. Once the threshold is reached, it shows the
 * progress bar and moves the threshold 15 items further. For a SearchItem, it gives the card view
 * focus and the selected state. Any exception from the casts or array lookups is caught and
 * logged.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVSearch.object.SearchItem;
import net.drarevex.fetvod.tv.TVSearch.object.TagGridRow;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class ItemSelectedListener implements OnItemViewSelectedListener {
    final TVSearchFragment fragment;

    ItemSelectedListener(TVSearchFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item2, RowPresenter.ViewHolder rowViewHolder, Row dcRow) {
        if (item2!=null)
            Logger.debug(fragment.tag,  "onItemSelected SearchKey:" + item2.toString());
        try {
            if (item2 instanceof Poster) {
                // Poster rows are expected to be TagGridRows; another row type throws here and
                // ends in the catch below.
                TagGridRow rowContent = (TagGridRow) dcRow;
                Logger.debug(fragment.tag, "20210201 onItemSelected SearchKey:" + item2.toString() + " titleName:"+rowContent.getHeaderItem().getName());
                ArrayObjectAdapter currentRowAdapter = (ArrayObjectAdapter) rowContent.getAdapter();
                dcRow.getId();
                int index = currentRowAdapter.indexOf(item2);
                // contentType picks slot contentType - 1 in the fragment's focusLocation and
                // rowLocation arrays, so type 1 uses slot 0. A type of 0, or one beyond the
                // arrays, throws and is caught below.
                int contentType = ((Poster) item2).contentType;
                // The check runs only when focusLocation for this type is above 14. Then, for
                // example, with rowLocation 15, focusing the card at index 15 shows the bar and
                // sets the threshold to 30.
                if (fragment.focusLocation[contentType - 1] > 14) {
                    if (index == fragment.rowLocation[contentType - 1]) {
                        if (TVSearchFragment.progressBar!=null)
                            TVSearchFragment.progressBar.setVisibility(View.VISIBLE);
                        fragment.rowLocation[contentType - 1] += 15;
                    }
                }
            }

            if (item2 instanceof SearchItem) {
                SearchItem searchItem = (SearchItem) item2;
                itemViewHolder.view.requestFocus();
                itemViewHolder.view.setSelected(true);
                Logger.debug(fragment.tag,  "onItemSelected SearchKey:" + searchItem.title);
            }
        } catch (Exception e) {
            Logger.debug(fragment.tag,  "Exception:" + CommonUtils.formatStackTrace(e));
        }

    }
}
