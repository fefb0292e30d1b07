/*
 * Second stage of the chain, created by NewestList. After the superclass's onFinish, it starts
 * HistoryList with the root loader's activity, reached as owner.owner, and the same rows adapter.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import net.drarevex.fetvod.tv.Tool.Logger;

class KoreanList extends MovieRequest {
    final NewestList owner;

    KoreanList(NewestList movieRowLoader, Context context, ArrayObjectAdapter adapter) {
        super(context, adapter);
        owner = movieRowLoader;
    }

    //韓國
    @Override
    public void onFinish() {
        super.onFinish();
        Logger.debug(tag, "20190827 KoreanList");
        //繼續觀看
        HistoryList historyList = new HistoryList(this, owner.owner.mainActivity, rowsAdapter);
    }
}
