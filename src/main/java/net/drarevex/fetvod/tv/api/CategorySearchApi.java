/*
 * Builds a filtered content search for category/search/v2.0 and executes it from the constructor
 * through a CategorySearchHandler. The shorter constructor delegates with an empty planIds, so
 * that filter is left out. Each optional filter is sent only when it is non-empty and not "0",
 * while contentType, offset, length and the rating lock are always sent.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class CategorySearchApi {

    String tag = CategorySearchApi.class.getName();

    protected abstract void onSuccess(ApiResponse response);
    protected void onFailure(String path) {}

    public CategorySearchApi(Context context, int type, String categoryIds, String areaIds, String years, String contentList, int offSet, int length) {
        this(context,type, categoryIds, areaIds, years, contentList, "", offSet, length);
    }

    public CategorySearchApi(Context context, int type, String categoryIds, String areaIds, String years, String contentList, String planIds, int offSet, int length) {
        HashMap<String, String> mapParams = new HashMap<>();

        mapParams.put("contentType", String.valueOf(type));

        mapParams.put("offset", String.valueOf(offSet));
        mapParams.put("length", String.valueOf(length));
        // TextUtils.isEmpty also accepts null, so null, "" and "0" all mean no filter: categoryIds
        // "0" sends no key, while "3,5" is sent as given.
        if (!TextUtils.isEmpty(categoryIds) && !"0".equals(categoryIds)) {
            mapParams.put("categoryIds", categoryIds);
        }
        if (!TextUtils.isEmpty(areaIds) && !"0".equals(areaIds)) {
            mapParams.put("areaIds", areaIds);
        }
        if (!TextUtils.isEmpty(years) && !"0".equals(years)) {
            mapParams.put("years", years);
        }
        if (!TextUtils.isEmpty(contentList) && !"0".equals(contentList)) {
            // The contentList argument goes out under the key contentTagIds.
            mapParams.put("contentTagIds", contentList);
        }
        if (!TextUtils.isEmpty(planIds) && !"0".equals(planIds)) {
            mapParams.put("planIds", String.valueOf(planIds));
        }
        mapParams.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));

        CategorySearchHandler listener = new CategorySearchHandler(this, context, CategorySearchApi.class, "category/search/v2.0", mapParams);
        listener.execute();
    }
}
