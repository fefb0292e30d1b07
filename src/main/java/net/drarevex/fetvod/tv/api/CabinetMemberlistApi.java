/*
 * Requests cabinet/memberlist with the saved token under Authorization and the parental lock level
 * as ratingLock, then lets CabinetMemberlistCallback report back. Subclasses must supply onSuccess
 * for the response and onErrorMessage, which receives the apiName text of a failure.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class CabinetMemberlistApi {

    protected abstract void onSuccess(ApiResponse response);

    protected abstract void onErrorMessage(String message);

    public CabinetMemberlistApi(Context context) {
        HashMap<String, String> params = new HashMap<>();
        String token = UserPrefs.getToken(AppController.getInstance());
        params.put("Authorization", token);
        params.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
        Logger.debug("Quill", "ProvisionalListAPI");
        new CabinetMemberlistCallback(this, context, CabinetMemberlistApi.class, "cabinet/memberlist", params).cancel();
    }
}
