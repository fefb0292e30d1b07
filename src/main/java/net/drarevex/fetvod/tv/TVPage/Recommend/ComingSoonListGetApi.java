/*
 * Coming-soon list request bound to a RecommendPageFragment. A success records the response's
 * "count" as the owner's pageLimit and passes the response to showRecommendList. An error is only
 * logged under the owner's tag.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.ComingSoonApi;

class ComingSoonListGetApi extends ComingSoonApi {
    final RecommendPageFragment owner;

    ComingSoonListGetApi(RecommendPageFragment owner, Context context, int offset, int limit, boolean needEpg, boolean success) {
        super(context, offset, limit, needEpg, success);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse response) {
        // pageLimit is written before showRecommendList, so the scroll paging check compares
        // against the new total.
        owner.pageLimit = response.n("count");
        Logger.debug(owner.tag, "ComingSoonListGetAPI count:" + owner.pageLimit);
        this.owner.showRecommendList(response);
    }

    @Override
    protected void onError(String errorMessage) {
        Logger.error(this.owner.tag, "TVComingSoonList onError:" + errorMessage);
    }
}
