/*
 * Drives paged loading as posters are selected. Each selection marks the style fragment as loaded
 * and stores the poster's position in focusedRow. When that position comes within a threshold of
 * the end of the loaded rows, itemWidth moves forward by itemSpacing and loadCategoryData fetches
 * the next page.
 */
package net.drarevex.fetvod.tv.category.browse;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewSelectedListener;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * 翻頁更新的事件
 * 因為有做翻頁更新 所以此handler用來判斷何時應該要抓資料
 */
class PartLoadListener implements OnItemViewSelectedListener {

    final MovieStyleFragment styleFragment;
    final String logTag;

    PartLoadListener(MovieStyleFragment styleFragment, String logTag) {
        this.styleFragment = styleFragment;
        this.logTag = logTag;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        styleFragment.isLoaded = true;
        if (item != null) {
            // A non-null item is assumed to be a Poster; any other type throws.
            Poster poster = (Poster) item;
            styleFragment.focusedRow = poster.position;
            int rowSize = styleFragment.rowsFragment.getAdapter().size();
            Logger.debug(logTag, "part loading rowSize:" + rowSize + ", RowsPos=" + styleFragment.focusedRow + ", offset:" + styleFragment.itemWidth);
            // The look-ahead is 8 items, or 10 when the alias is "movie"; alias must be non-null.
            int threshold = 8;
            if (styleFragment.alias.equals("movie")) {
                threshold = 10;
            }

            // For example, with itemWidth 24, rowSize 24, a step of 24 and threshold 8, poster 16
            // gives 16+8 ≥ 24 and 24 ≥ 24, so itemWidth becomes 48 and a load starts; no other
            // load starts until rowSize reaches 48.
            if (poster.position + threshold >= rowSize && rowSize >= styleFragment.itemWidth) {
                styleFragment.itemWidth += styleFragment.itemSpacing;
                styleFragment.loadCategoryData();
            }
        }
    }
}
