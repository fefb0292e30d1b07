/*
 * Building a subclass logs a start marker and sends config/get with the app version read through
 * AppController and the device model. ConfigRequest stores the returned settings in UserPrefs
 * before calling onSuccess, which is why onSuccess carries no data; onError carries none either.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class ConfigApi {
    String tag = ConfigApi.class.getSimpleName();


    public ConfigApi(Context context) {
        Logger.error("ConfigAPI","start");
        HashMap params = new HashMap();
        params.put("Version", "" + UserPrefs.getVersion(AppController.getInstance()));
        params.put("modelName", UserPrefs.getModel(context));
        //iswhite==0 then Widevine = DASH =.mpd
        ConfigRequest config = new ConfigRequest(this, context, ConfigApi.class, "config/get", params, context);
        config.execute();
    }


    protected abstract void onSuccess();


    protected abstract void onError();

}
