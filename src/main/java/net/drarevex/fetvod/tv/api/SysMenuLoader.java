/*
 * Requests the system menu list for a menu id and the current parental lock level when
 * constructed. onResponse and onError are empty hooks that a subclass overrides to use the result.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class SysMenuLoader {
    public SysMenuLoader(Context context, int menuId) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("menuId", String.valueOf(menuId));
        parameters.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
        new SysMenuListRequest(this, context, EventLogger.class, "fsysMenu/list", parameters).execute();
    }

    protected void onResponse (ApiResponse response){}
    protected void onError(String statusMessage) {}
}
