/*
 * Stage that follows the Korean list. When onFinish runs, it first tells the root
 * RecommendRowLoader that loading is complete, then branches. Members whose CDN flag is off get
 * the personal recommendation stage before the cabinets; everyone else goes straight to
 * loadCabinetRows.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

class HistoryList extends KoreanRequest {
    final KoreanList owner;

    HistoryList(KoreanList movieRowLoader, Context context, ArrayObjectAdapter adapter) {
        super(context, adapter);
        owner = movieRowLoader;
    }

    //繼續觀看
    @Override
    public void onFinish() {
        super.onFinish();
        // Runs before the remaining stages. A RecommendDismissRow root therefore dismisses its
        // progress dialog here, while the personal, cabinet and coming-soon rows are still
        // loading.
        owner.owner.owner.onLoadComplete();
        if (UserPrefs.getScope(owner.owner.owner.mainActivity).equals("member") && !SettingsPrefs.isCdnFlag(context)) {
            Logger.debug(owner.tag, "20190827 HistoryList");
            //我的推薦
            PersonalRecommendList personalRecommendList = new PersonalRecommendList(this, owner.owner.owner.mainActivity, rowsAdapter, true);
        } else {
            owner.owner.owner.loadCabinetRows(owner.owner.owner.mainActivity, rowsAdapter);
        }
    }
}
