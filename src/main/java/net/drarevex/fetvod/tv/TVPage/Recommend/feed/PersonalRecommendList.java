/*
 * Personal recommendation stage, which HistoryList creates only for members. onPageAdvanced
 * ignores its page argument and starts PersonalRecommendRow with the root loader's activity, found
 * four owner links up through HistoryList, KoreanList and NewestList.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import net.drarevex.fetvod.tv.Tool.Logger;

class PersonalRecommendList extends PosterRowLoader {
    final HistoryList owner;

    PersonalRecommendList(HistoryList historyRowLoader, Context context, ArrayObjectAdapter adapter, boolean limit) {
        super(context, adapter, limit);
        owner = historyRowLoader;
    }

    //我的推薦
    @Override
    public void onPageAdvanced(int page) {
        Logger.debug(tag, "20190827 PersonalRecommend");
        PersonalRecommendRow row = new PersonalRecommendRow(this, this.owner.owner.owner.owner.mainActivity, rowsAdapter);
    }
}
