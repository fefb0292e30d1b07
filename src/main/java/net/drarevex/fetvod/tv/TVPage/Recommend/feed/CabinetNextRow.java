/*
 * Chain stage created by RecommendRowLoader.loadCabinetRows. When onFinish runs, it starts the
 * cabinet rows by creating a CabinetRow with the root loader's activity and the shared rows
 * adapter.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import net.drarevex.fetvod.tv.Tool.Logger;

class CabinetNextRow extends RecommendApi {
    final RecommendRowLoader owner;

    CabinetNextRow(RecommendRowLoader recommendRowLoader, Context context, ArrayObjectAdapter adapter) {
        super(context, adapter);
        owner = recommendRowLoader;
    }

    //推播
    @Override
    public void onFinish() {
        Logger.debug(tag, "20190827 CabinetNext");
        //即將上架
        CabinetRow cabinetList = new CabinetRow(this, owner.mainActivity, adapter);
    }
}
