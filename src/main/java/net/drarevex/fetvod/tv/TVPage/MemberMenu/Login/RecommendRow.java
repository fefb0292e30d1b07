/*
 * Builds a recommendation row by passing every argument unchanged to PosterRowLoader, and ignores
 * its page-advance callbacks.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.app.Activity;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ArrayObjectAdapter;

import net.drarevex.fetvod.tv.TVPage.Recommend.feed.PosterRowLoader;

public class RecommendRow extends PosterRowLoader {
    public RecommendRow(Activity activity, ArrayObjectAdapter rowsAdapter, int maxPerPage, int pageIndex, HeaderItem header, boolean hasHeader) {
        super(activity, rowsAdapter, maxPerPage, pageIndex, header, hasHeader);
    }

    /**
     * Left empty, so nothing follows when a page advances.
     */
    @Override
    public void onPageAdvanced(int page) {
    }
}
