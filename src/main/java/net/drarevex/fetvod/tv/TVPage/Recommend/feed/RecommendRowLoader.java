/*
 * Builds the recommend screen's rows and drives the chain that loads them. The constructor inserts
 * three fixed rows with empty card adapters, then creates NewestList. Each stage's callback
 * creates the next: KoreanList, HistoryList, optionally PersonalRecommendList and
 * PersonalRecommendRow, then loadCabinetRows with CabinetNextRow, CabinetRow and ComingSoonRow.
 * Stages reach this root through their owner links, calling onLoadComplete partway and
 * removeEmptyRows at the end. loadCabinetRows passes this.mainActivity, not its activity argument.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.app.Activity;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import net.drarevex.fetvod.tv.CardView.RecommendPresenter;
import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Loads multiple rows of videos.
 */
public class RecommendRowLoader {
    String tag = RecommendRowLoader.class.getName();
    ArrayObjectAdapter rowsAdapter;
    Activity activity;
    MainActivity mainActivity;
    HeaderItem recommendHeader;
    HeaderItem newestHeader;
    HeaderItem koreanHeader;
    ListRow recommendRow;
    ListRow newestRow;
    ListRow koreanRow;

    public RecommendRowLoader(Activity activity, ArrayObjectAdapter rowsAdapter) {
        // The activity must be a MainActivity, or this cast throws.
        mainActivity = (MainActivity) activity;
        RecommendPresenter recommendPresenter = new RecommendPresenter(mainActivity);
        VerticalPresenter verticalPresenter = new VerticalPresenter(mainActivity);
        // 1
        ArrayObjectAdapter recommendListRowAdapter = new ArrayObjectAdapter(recommendPresenter);
        // Each fixed row uses the same AppConstants value as its header id and its insertion
        // index.
        recommendHeader = new HeaderItem(AppConstants.INT_0_126, mainActivity.getString(R.string.recommend_title));
        recommendRow = new ListRow(recommendHeader, recommendListRowAdapter);
        rowsAdapter.add(AppConstants.INT_0_126, recommendRow);
        // 2
        ArrayObjectAdapter newestListRowAdapter = new ArrayObjectAdapter(verticalPresenter);
        newestHeader = new HeaderItem(AppConstants.INT_1_127, mainActivity.getString(R.string.newest_title));
        newestRow = new ListRow(newestHeader, newestListRowAdapter);
        rowsAdapter.add(AppConstants.INT_1_127, newestRow);
        // 3
        VerticalPresenter verticalPresenter2 = new VerticalPresenter(mainActivity);
        // The Korean row shares recommendPresenter with the recommend row; only the newest row
        // uses VerticalPresenter cards.
        ArrayObjectAdapter koreanListRowAdapter = new ArrayObjectAdapter(recommendPresenter);
        koreanHeader = new HeaderItem(AppConstants.INT_2_128, mainActivity.getString(R.string.korean_title));
        koreanRow = new ListRow(koreanHeader, koreanListRowAdapter);
        rowsAdapter.add(AppConstants.INT_2_128, koreanRow);


        // NewestList is created only after the three fixed rows are in place, since every later
        // stage works on the same adapter.
        synchronized (rowsAdapter) {
            //推播
            Logger.debug(tag, "20200406 RecommendList");
            NewestList cabinetNextRow = new NewestList(this, mainActivity, rowsAdapter);
        }
    }


    //推播
    final void loadCabinetRows(Activity launchActivity, ArrayObjectAdapter rowsAdapter) {
        //推播
        CabinetNextRow cabinetNextRow = new CabinetNextRow(this, this.mainActivity, rowsAdapter);
    }

    //Override more
    public void onLoadComplete() {

    }

    //Remove Empty Rows
    public void removeEmptyRows(final ArrayObjectAdapter rowsAdapter) {
        // Removes each ListRow whose card adapter is empty and leaves other items in place. After
        // a removal the index steps back, so the row that shifted into slot i is checked too.
        // Example: [A(3), B(0), C(0), D(2)] removes B at i=1, rechecks i=1 and removes C, leaving
        // [A, D].
        for (int i = 0; i < rowsAdapter.size(); i++) {
            if (rowsAdapter.get(i) instanceof ListRow) {
                ListRow row = (ListRow) rowsAdapter.get(i);
                if (row.getAdapter().size() <= 0) {
                    rowsAdapter.remove(row);
                    // the next row has moved to index i
                    i--;
                }
            }
        }
    }

}
