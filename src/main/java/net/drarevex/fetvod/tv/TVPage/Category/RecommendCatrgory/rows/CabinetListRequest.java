/*
 * Binds a CategoryRecommendApi request to a RecommendLoader. A successful reply goes to
 * parseResponse and a failure message to onError, and onComplete runs last on both paths, so the
 * owner can treat onComplete as the single end-of-request signal.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.CategoryRecommendApi;

class CabinetListRequest extends CategoryRecommendApi {
    /**
     * The loader whose tag, parser and hooks this callback uses.
     */
    final RecommendLoader owner;

    CabinetListRequest(RecommendLoader owner, Context context, int menuId, int pageIndex, int pageSize) {
        super(context, menuId, pageIndex, pageSize);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse jsonObject) {
        Logger.error(owner.tag, "FCabinetListAPI response:"+jsonObject);
        owner.parseResponse(jsonObject);
        owner.onComplete();
    }
    @Override
    protected void onFailure(String message) {
        Logger.error(owner.tag, "FCabinetListAPI onError:"+message);
        owner.onError(message);
        owner.onComplete();
    }
}
