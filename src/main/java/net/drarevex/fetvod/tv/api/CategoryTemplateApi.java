/*
 * Requests the category template for one menu page. The constructor sends menuId, offset, length
 * and the rating lock level to categoryMenu/template through a CategoryTemplateHandler that starts
 * right away. Results return through onSuccess, and failures through onFailure with the message
 * only.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class CategoryTemplateApi {

    String tag = CategoryTemplateApi.class.getSimpleName();
    protected abstract void onSuccess(ApiResponse response);
    protected void onFailure(String path) {}
    String templateId = "3";

    public CategoryTemplateApi(Context context, int menuId, int mOffSet, int length) {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("menuId", String.valueOf(menuId));
        mapParams.put("offset", String.valueOf(mOffSet));
        mapParams.put("length", String.valueOf(length));
        // The lock level is read from UserPrefs for the given context at construction time.
        mapParams.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
        CategoryTemplateHandler listener = new CategoryTemplateHandler(this, context, CategorySearchApi.class, "categoryMenu/template", mapParams);
        listener.execute();
    }
}
