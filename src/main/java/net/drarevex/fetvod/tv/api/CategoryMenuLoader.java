/*
 * Fetches one page of a category menu when constructed, sending the menu id, template id, offset,
 * length and parental lock level as decimal strings.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class CategoryMenuLoader {
    String tag = CategoryMenuLoader.class.getSimpleName();

    public CategoryMenuLoader(Context context, int menuId, int templateId, int offset, int length) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("menuId", String.valueOf(menuId));
        parameters.put("templateId", String.valueOf(templateId));
        // Offset 20 and length 10 go out as the strings "20" and "10".
        parameters.put("offset", String.valueOf(offset));
        parameters.put("length", String.valueOf(length));
        parameters.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
        // CategorySearchApi.class is passed as the request's class argument. Results arrive in
        // onResponse and failures in onError, with the status message only.
        CategoryMenuRequest request = new CategoryMenuRequest(this, context, CategorySearchApi.class, "categoryMenu/get", parameters);
        request.execute ();
    }

    protected abstract void onResponse(ApiResponse response);
    protected void onError(String statusMessage) {}
}
