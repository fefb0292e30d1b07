/*
 * Starts a category list request from its constructor with the alias, the menu id and the current
 * parental lock level. The subclass takes the result in onResponse, or the status message in
 * onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class CategoryListLoader {
    String tag = CategoryListLoader.class.getName();
    
    public CategoryListLoader(Context context, String alias, String menuId) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("alias", alias);
        parameters.put("menuId", menuId);
        parameters.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
        CategoryListRequest request = new CategoryListRequest(this, context, CategoryListLoader.class, "fcategoryFilter/list", parameters);
        request.execute ();
    }
    
    protected abstract void onResponse(ApiResponse response);
    protected void onError(String message) {};
}
