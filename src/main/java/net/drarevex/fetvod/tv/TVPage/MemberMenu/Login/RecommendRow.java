package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.app.Activity;

import androidx.leanback.widget.Ra;
import androidx.leanback.widget.o;

import net.drarevex.fetvod.tv.TVPage.Recommend.loader.PosterRowLoader;

public class RecommendRow extends PosterRowLoader {
    public RecommendRow(Activity activity, o rowsAdapter, int maxPerPage, int pageIndex, Ra header, boolean hasHeader) {
        super(activity, rowsAdapter, maxPerPage, pageIndex, header, hasHeader);
    }

    /**
     * Left empty, so page advances reported by the loader have no effect for this row.
     */
    @Override
    public void onPageAdvanced(int page) {
    }
}
