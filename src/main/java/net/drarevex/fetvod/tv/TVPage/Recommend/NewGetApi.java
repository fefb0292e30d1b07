/*
 * Request for new titles bound to a RecommendPageFragment. A success stores the response's "count"
 * as the owner's pageLimit and shows the list through showRecommendList. Errors are only logged.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.NewGetRequest;

class NewGetApi extends NewGetRequest {
    final RecommendPageFragment owner;

    NewGetApi(RecommendPageFragment owner, Context context, int offset, int limit, int cabinetId, int templateId, boolean needCount) {
        super(context, offset, limit, cabinetId, templateId, needCount);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse response) {
        // The total is stored before the list is shown, so paging decisions see it.
        owner.pageLimit = response.n("count");
        Logger.debug(owner.tag, "NewGetAPI count:" + owner.pageLimit);
        this.owner.showRecommendList(response);
    }

    @Override
    protected void onError(String errorMessage) {
        Logger.error(this.owner.tag, "NewGetAPI onError:" + errorMessage);
    }
}
