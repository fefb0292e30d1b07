/*
 * Cabinet request bound to a RecommendPageFragment. On success it stores the response's "count" as
 * the owner's pageLimit and logs it. It then hands the whole response to the owner's
 * showRecommendList.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;

class CabinetGetApi extends net.drarevex.fetvod.tv.api.CabinetGetApi {
    final RecommendPageFragment owner;

    CabinetGetApi(RecommendPageFragment owner, Context context, int offset, int limit, int cabinetId, int templateId) {
        super(context, offset, limit, cabinetId, templateId);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse response) {
        owner.pageLimit = response.n("count");
        Logger.debug(owner.tag, "CabinetGetAPI count:" + owner.pageLimit);
        this.owner.showRecommendList(response);
    }
}
