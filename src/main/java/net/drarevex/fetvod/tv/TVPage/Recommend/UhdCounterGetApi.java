/*
 * 4K counter request for a media id, bound to a RecommendPageFragment. A success stores the
 * response's "count" as pageLimit and passes the response to showRecommendList. Errors are logged
 * under the owner's tag.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.FourKCounterApi;

class UhdCounterGetApi extends FourKCounterApi {
    final RecommendPageFragment owner;

    UhdCounterGetApi(RecommendPageFragment owner, Context context, int offset, int limit, int mediaId, boolean getCount) {
        super(context, offset, limit, mediaId, getCount);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse response) {
        // The total is stored before the list is shown, so the next paging check uses it.
        owner.pageLimit = response.n("count");
        Logger.debug(owner.tag, "UHDCounterGetApi count:" + owner.pageLimit);
        this.owner.showRecommendList(response);
    }

    @Override
    protected void onError(String errorMessage) {
        Logger.error(this.owner.tag, "RecommendGetAPI onError:" + errorMessage);
    }
}
