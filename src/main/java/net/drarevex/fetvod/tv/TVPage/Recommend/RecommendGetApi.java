/*
 * Recommendation list request for a cabinet and template, bound to a RecommendPageFragment. A
 * success stores the response's "count" as pageLimit and hands the response to showRecommendList.
 * Failures are logged.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.RecommendListApi;

class RecommendGetApi extends RecommendListApi {
    final RecommendPageFragment owner;

    RecommendGetApi(RecommendPageFragment owner, Context context, int offset, int limit, int cabinetId, int templateId, boolean forPlay) {
        super(context, offset, limit, cabinetId, templateId, forPlay);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse response) {
        // Storing the total first lets the scroll listener stop requesting pages once all items
        // are loaded.
        owner.pageLimit = response.n("count");
        Logger.debug(owner.tag, "RecommendGetAPI count:" + owner.pageLimit);
        this.owner.showRecommendList(response);
    }

    @Override
    protected void onFailure(String errorMessage) {
        Logger.error(this.owner.tag, "RecommendGetAPI onError:" + errorMessage);
    }
}
