/*
 * Bridges the system-menu list request to a CategoryListLoader: a response is parsed into rows and
 * an error message is passed on, and on both paths the owner's onLoaded is called afterwards so
 * whatever step follows can start.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.SysMenuLoader;

class CategoryListCallback extends SysMenuLoader {

    final CategoryListLoader owner;

    CategoryListCallback(CategoryListLoader owner, Context context, int menuId) {
        super(context, menuId);
        this.owner = owner;
    }


    @Override
    protected void onResponse(ApiResponse response) {
        Logger.error(owner.tag, "FCabinetListAPI response:" + response);
        owner.parseResponse(response);
        owner.onLoaded();
    }

    @Override
    protected void onError(String errorMsg) {
        Logger.error(owner.tag, "FCabinetListAPI onError:" + errorMsg);
        owner.onError(errorMsg);
        owner.onLoaded();
    }
}
