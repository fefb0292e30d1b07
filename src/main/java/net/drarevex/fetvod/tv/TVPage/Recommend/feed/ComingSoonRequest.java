/*
 * Routes ComingSoonApi's callbacks to a ComingSoonLoader. A successful response goes to
 * parseComingSoon. An error is logged under the loader's tag and ends the load through
 * onLoadComplete, so the chain still advances with no row added.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.content.Context;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.ComingSoonApi;

class ComingSoonRequest extends ComingSoonApi {
    final ComingSoonLoader owner;

    ComingSoonRequest(ComingSoonLoader comingSoonLoader, Context activity, int lastId, int offset, boolean pageCount, boolean flag) {
        super(activity, lastId, offset, pageCount, flag);
        owner = comingSoonLoader;
    }

    //即將上架
    @Override
    protected void onSuccess(ApiResponse response) {
        owner.parseComingSoon(response);
    }

    @Override
    protected void onError(String err) {
        Logger.error(owner.tag, "TVComingSoonList onError:" + err);
        owner.onLoadComplete();
    }
}
