/*
 * Starts the "adsponsor/get" request as soon as it is constructed. Subclasses receive the result
 * through onSuccess or onError, which AdSponsorRequest calls back.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class AdSponsorApi {

    String tag = AdSponsorApi.class.getName();

    public AdSponsorApi(Context context) {

        HashMap<String, String> params1 = new HashMap<String, String>();
        // The token is read through the application instance rather than the passed context, and
        // is sent as the Authorization entry of the header map.
        params1.put("Authorization", UserPrefs.getToken(AppController.getInstance()));

        Logger.debug(tag, "ADSponsorGetApi");
        AdSponsorRequest adAPI = new AdSponsorRequest(this, context, AdSponsorApi.class, "adsponsor/get", params1);
        adAPI.execute();
    }

    protected abstract void onSuccess(ApiResponse response);

    protected abstract void onError(String errorMessage);

}
