/*
 * Receives the category template reply for a TemplateGetLoader and hands it to that loader's
 * CategoryMenuBuilder.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.CategoryTemplateApi;

class TemplateGetCallback extends CategoryTemplateApi {

    final TemplateGetLoader owner;

    TemplateGetCallback(TemplateGetLoader owner, Context context, int menuId, int offset, int limit) {
        super(context, menuId, offset, limit);
        this.owner = owner;
    }


    @Override
    protected void onSuccess(ApiResponse response) {

        Logger.debug(owner.tag, "CategoryMenuTemplateGetAPI onSuccess:" + response);

        // Rows are built into the loader's inherited resultRows adapter.
        owner.builder.buildRows(owner.activity, response, owner.resultRows);
        // Pruning also fires the builder's onLoaded, so both success and failure end in that hook.
        owner.builder.removeEmptyRows(owner.resultRows);


    }

    @Override
    protected void onFailure(String errorMessage) {
        super.onFailure(errorMessage);
        Logger.debug(owner.tag, "CategoryMenuTemplateGetAPI onError:" + errorMessage);

        // Any exception thrown by the onLoaded hook is discarded here.
        try {
            owner.builder.onLoaded();
        } catch (Exception ex) {
        }
    }
}
