/*
 * Requests recommended items for one category menu page: the constructor turns menuId, offset and
 * length into strings, adds the stored rating lock level, and hands the map to a
 * CategoryRecommendHandler that is executed at once.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class CategoryRecommendApi {

    String tag = CategoryRecommendApi.class.getSimpleName();
    protected abstract void onSuccess(ApiResponse response);
    protected void onFailure(String path) {}

    public CategoryRecommendApi(Context context, int menuId, int offSet, int length) {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("menuId", String.valueOf(menuId));
        mapParams.put("offset", String.valueOf(offSet));
        mapParams.put("length", String.valueOf(length));
        // The lock level is read from UserPrefs when the object is built, so a later change
        // affects only requests built afterwards.
        mapParams.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
        CategoryRecommendHandler listener = new CategoryRecommendHandler(this, context, CategorySearchApi.class, "categoryMenu/recommend", mapParams);
        listener.execute();
    }
}
