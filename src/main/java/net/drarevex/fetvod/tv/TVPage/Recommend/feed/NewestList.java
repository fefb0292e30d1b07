/*
 * First stage of the chain, created in RecommendRowLoader's constructor. After the superclass's
 * onFinish, it creates KoreanList with the root loader's activity and the shared rows adapter.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import net.drarevex.fetvod.tv.Tool.Logger;

class NewestList extends RecommendRequest {
    final RecommendRowLoader owner;

    NewestList(RecommendRowLoader recommendRowLoader, Context context, ArrayObjectAdapter adapter) {
        super(context, adapter);
        owner = recommendRowLoader;
    }

    //最新
    @Override
    public void onFinish() {
        super.onFinish();
        Logger.debug(tag, "20190827 NewestList");
        //韓國
        KoreanList koreanList = new KoreanList(this, owner.mainActivity, rowsAdapter);
    }
}
