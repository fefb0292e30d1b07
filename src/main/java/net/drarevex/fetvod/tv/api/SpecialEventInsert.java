/*
 * Builds a specialEvent/insert request carrying a click URL together with token, udid, platform,
 * model, version and user agent from UserPrefs. SpecialEventInsertCallback calls onInserted on
 * success.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class SpecialEventInsert {

    public SpecialEventInsert(Context context, String androidTvClickUrl) {

        HashMap<String, String> params = new HashMap<>();
        // Each stored value goes through String.valueOf, so a null reference becomes "null";
        // clickUrl alone is put unchanged.
        params.put("fetToken", String.valueOf(UserPrefs.getFetToken(context)));
        params.put("udid", String.valueOf(UserPrefs.getUdid(context)));
        params.put("platform", String.valueOf(UserPrefs.getPlatform(context)));
        params.put("model", String.valueOf(UserPrefs.getModel(context)));
        params.put("version", String.valueOf(UserPrefs.getVersion(context)));
        params.put("userAgent", String.valueOf(UserPrefs.getUserAgent(context)));
        params.put("clickUrl", androidTvClickUrl);


        SpecialEventInsertCallback callback = new SpecialEventInsertCallback(this, context, SpecialEventInsert.class, "specialEvent/insert", params);
        callback.cancel();


    }

    protected abstract void onInserted();
}
