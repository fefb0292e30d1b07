/*
 * Stage after PersonalRecommendList. onFinish calls loadCabinetRows on the root
 * RecommendRowLoader, found through four owner links, so the cabinet and coming-soon rows follow
 * the personal recommendations.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.app.Activity;

import androidx.leanback.widget.ArrayObjectAdapter;

class PersonalRecommendRow extends PersonalRecommendLoader {
    final PersonalRecommendList owner2;

    PersonalRecommendRow(PersonalRecommendList personalRecommendList, Activity activity, ArrayObjectAdapter adapter) {
        super(activity, adapter);
        owner2 = personalRecommendList;
    }

    //我的推薦
    @Override
    public void onFinish() {
        //推播呼叫cabinetListApi
        owner2.owner.owner.owner.owner.loadCabinetRows(mainActivity, rowsAdapter);
    }
}
