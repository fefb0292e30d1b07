/*
 * Personal recommendation request for a given username, bound to a RecommendPageFragment. A
 * success records the response's "count" as pageLimit and passes the response to
 * showRecommendList. Error messages are logged.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.UserRecommend;

class PersonalRecommendGetApi extends UserRecommend {
    final RecommendPageFragment owner;

    PersonalRecommendGetApi(RecommendPageFragment owner, Context context, int offset, int limit, String username) {
        super(context, offset, limit, username);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse loadMoreResponse) {
        // pageLimit is set before the list is shown, so the scroll listener's paging check uses
        // this total.
        owner.pageLimit = loadMoreResponse.n("count");
        Logger.debug(owner.tag, "PersonalRecommendGetAPI count:" + owner.pageLimit);
        this.owner.showRecommendList(loadMoreResponse);
    }

    @Override
    protected void onErrorMessage(String errorMessage) {
        Logger.error(this.owner.tag, "personal reocmmend  list onError:" + errorMessage);
    }
}
