/*
 * Requests the category filter list for an alias as soon as it is constructed. A subclass receives
 * the response in onResponse and, through the request's failure path, the status message in
 * onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class CategoryFilterLoader {
    String tag = CategoryFilterLoader.class.getName();
    
    public CategoryFilterLoader(Context context, String alias) {
        this(context, alias, "");
    }
    
    public CategoryFilterLoader(Context context, String alias, String menuId) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("alias", alias);
        // The parental lock level from user preferences is sent as the ratingLock value, in
        // decimal text.
        parameters.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
        CategoryFilterRequest request = new CategoryFilterRequest(this, context, CategoryFilterLoader.class, "categoryfilter/list", parameters);
        request.execute ();
    }
    
    protected abstract void onResponse(ApiResponse response);
    protected void onError(String message) {};
}
