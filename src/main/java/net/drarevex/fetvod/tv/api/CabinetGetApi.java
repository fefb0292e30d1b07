/*
 * Builds the parameters for the cabinet/get endpoint and hands them to CabinetGetCallback, which
 * returns the response to the subclass's onSuccess. The map carries the stored user token under
 * the Authorization key, the cabinetId, and the paging pair offset and length.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class CabinetGetApi {

    protected abstract void onSuccess(ApiResponse response);

    public CabinetGetApi(Context context, int cabinetId, int cabinetType, int offset, int length) {
        HashMap<String, String> params = new HashMap<>();
        String token = UserPrefs.getToken(AppController.getInstance());
        params.put("Authorization", token);
        params.put("cabinetId", String.valueOf(cabinetId));
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        // The parental lock level from UserPrefs is sent as ratingLock, so the server receives the
        // current lock setting with every page request.
        params.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
        Logger.debug("Quill", "CabinetGetAPI");
        new CabinetGetCallback(this, context, CabinetGetApi.class, "cabinet/get", params).cancel();
    }
}
