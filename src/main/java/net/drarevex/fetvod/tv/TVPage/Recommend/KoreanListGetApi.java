/*
 * Korean list request bound to a RecommendPageFragment. A success records the response's "count"
 * as the owner's pageLimit and passes the response on to showRecommendList. An error goes through
 * the base handling and is then logged.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.KoreanListApi;

class KoreanListGetApi extends KoreanListApi {
    final RecommendPageFragment owner;

    KoreanListGetApi(RecommendPageFragment owner, Context context, int offset, int limit, boolean flag) {
        super(context, offset, limit, flag);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse loadMoreResponse) {
        owner.pageLimit = loadMoreResponse.n("count");
        Logger.debug(owner.tag, "KoreanListAPI count:" + owner.pageLimit);
        this.owner.showRecommendList(loadMoreResponse);
    }

    @Override
    protected void onError(int statusCode, String errorMessage, int requestCode) {
        // The base error handling runs first, and this override only adds a log line under the
        // owner's tag.
        super.onError(statusCode, errorMessage, requestCode);
        Logger.error(this.owner.tag, "personal reocmmend  list onError:" + errorMessage);
    }
}
