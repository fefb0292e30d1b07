/*
 * Sends a menu page request from its constructor and executes it through AuthApiAdapterA, with
 * itself as the owner. The request carries the menu id, template id, offset, length and parental
 * lock level, all as strings.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class MenuPageLoader {

    public MenuPageLoader(Context context, int menuId, int templateId, int offset, int length) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("menuId", String.valueOf(menuId));
        parameters.put("templateId", String.valueOf(templateId));
        parameters.put("offset", String.valueOf(offset));
        parameters.put("length", String.valueOf(length));
        parameters.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
        new AuthApiAdapterA(this, context, EventLogger.class, "fsysMenu/get ", parameters).execute();
    }

    /**
     * Empty by default; a subclass overrides these to act on the result.
     */
    protected void onResponse(ApiResponse response) {}
    protected void onError(String errMsg) {}

}
