/*
 * Requests one page of the fcabinet/get endpoint for a menu, routing the outcome through
 * FcabinetGetCallback into onSuccess or onErrorMessage. Both hooks are empty here, so a subclass
 * overrides the ones it needs.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class FcabinetGetApi {

    protected void onSuccess(ApiResponse response) {

    }

    protected void onErrorMessage(String message) {

    }

    public FcabinetGetApi(Context context, int menuId, int cabinetId, int offset, int length) {
        HashMap<String, String> params = new HashMap<>();
        params.put("menuId", String.valueOf(menuId));
        // The cabinetId argument is sent under the templateId key.
        params.put("templateId", String.valueOf(cabinetId));
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        params.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
        new FcabinetGetCallback(this, context, EventLogger.class, "fcabinet/get", params).cancel();
    }
}
