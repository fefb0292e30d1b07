/*
 * Requests the category menu list: the constructor builds the parameter map and executes a
 * ResponseRequest at once, so creating a subclass instance starts the call, and results come back
 * through onSuccess or onFailure.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class CategoryMenuApi {

    String tag = CategoryMenuApi.class.getSimpleName();
    protected abstract void onSuccess(ApiResponse response);
    protected void onFailure(String paths) {}
    /**
     * Field initializers run before the constructor body, so this value is already set when it is
     * put under template.
     */
    String templateId = "3";

    public CategoryMenuApi(Context context) {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("template", templateId);
        mapParams.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
        ResponseRequest adInfoRequest = new ResponseRequest(this, context, CategorySearchApi.class, "categoryMenu/list", mapParams);
        adInfoRequest.execute();

    }
}
