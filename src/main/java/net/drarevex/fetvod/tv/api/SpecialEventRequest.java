/*
 * Loads special event data either from the regular specialEvent/get API or from a CDN copy. The
 * constructor resolves a CDN URL for the path. When none is found, it builds a
 * SpecialEventCallback with the platform parameter. Otherwise it calls sendRequest on a
 * CachedSpecialEventCallback for that URL. Both callbacks report back through the same onSuccess
 * and onError hooks.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import net.drarevex.fetvod.tv.Tool.ApiUrlResolver;
import net.drarevex.fetvod.tv.util.UserPrefs;
import lib.json.ApiResponse;

public abstract class SpecialEventRequest{

    public SpecialEventRequest( Context context) {
        Class clazz = SpecialEventRequest.class;
        String tag = clazz.getCanonicalName();

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("platform", String.valueOf(UserPrefs.getPlatform(context)));

        String url = new ApiUrlResolver().getCdnApiUrl("specialEvent/get");

        // Without a CDN address the regular API is called, otherwise the CDN copy is loaded
        if (TextUtils.isEmpty(url) || url == null)
            new SpecialEventCallback(this, context, clazz, "specialEvent/get", parameters).cancel();
        else
            loadFromCache(context,url);


    }

    /**
     * The CDN request carries no parameters, so the platform value built in the constructor is not
     * used on this branch.
     */
    private void loadFromCache(Context context,String url) {
        new CachedSpecialEventCallback(this, context
                ,SpecialEventRequest.class
                ,url)
                .sendRequest();
    }

    protected abstract void onSuccess(ApiResponse response);

    protected abstract void onError(int errorCode, String responseCode, int status);

    static int sequence = 0;
}
