/*
 * Routes the recommend request's result to a RecommendGetLoader: success goes to handleResponse,
 * which calls onLoaded itself, while an error goes to onError followed directly by onLoaded, so a
 * failed request still reaches that hook.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.FrecommendGetApi;

class RecommendGetCallback extends FrecommendGetApi {

    final RecommendGetLoader owner;

    RecommendGetCallback(RecommendGetLoader owner, Context context, int menuId) {
        super(context, menuId);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.error(owner.tag, "RecommendGetAPI response:" + response);
        owner.handleResponse(response);
    }

    @Override
    protected void onErrorMessage(String errorMsg) {
        Logger.error(owner.tag, "RecommendGetAPI onError:" + errorMsg);
        owner.onError(errorMsg);
        owner.onLoaded();
    }
}
