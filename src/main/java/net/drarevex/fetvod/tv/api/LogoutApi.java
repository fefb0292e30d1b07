/*
 * Building a subclass logs a logout event and sends member/logout, or member/logoutv2 when
 * SettingsPrefs.isCutoverNear is true, with no parameters, through LogoutRequest. LogoutRequest
 * calls clearSession on both success and failure, before onSuccess or onError runs.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class LogoutApi {
    public LogoutApi(Context context) {
        String path = SettingsPrefs.isCutoverNear(AppController.getInstance()) ? "member/logout" + "v2" : "member/logout";
        Class<?> cls = LogoutApi.class;
        new EventLogger(context, EventLogger.EVENT_LOGOUT);
        Context appContext = context;
        new LogoutRequest(this, context, cls, path, null, appContext).execute();

    }

    /**
     * Writes empty strings to both token keys, "default" to scope, 0 to the two counts and "-1" as
     * member id. The member id is written through the AppController instance, not the passed
     * context.
     */
    final void clearSession(Context context) {
        UserPrefs.saveString(context, "FET_token", "");
        UserPrefs.saveString(context, "scope", "default");
        UserPrefs.saveString(context, "token", "");
        UserPrefs.saveInt(context, "member_level", 0);
        UserPrefs.saveInt(context, "message_count", 0);
        String str = "-1";
        Logger.debug("clearToken", "clearToken setMemberId:" + str);
        UserPrefs.setMemberId(AppController.getInstance(), str);
    }

    protected abstract void onSuccess();

    public void onError() {
    }
}
