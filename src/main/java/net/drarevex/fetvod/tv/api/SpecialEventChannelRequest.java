/*
 * Puts the stored platform value into the parameters as their only entry, for the
 * specialEvent/channel path. It hands them to a SpecialEventChannelCallback with this request as
 * owner.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.util.UserPrefs;
import lib.json.ApiResponse;

public abstract class SpecialEventChannelRequest{

    public SpecialEventChannelRequest( Context context) {

        HashMap<String, String> parameters = new HashMap<String, String>();
        // The platform is read through the application instance rather than through the context
        // passed in.
        parameters.put("platform", UserPrefs.getPlatform(AppController.getInstance()));
        new SpecialEventChannelCallback(this, context, SpecialEventChannelRequest.class, "specialEvent/channel", parameters).cancel();
    }

    protected abstract void onSuccess(ApiResponse response);

    protected abstract void onError(int errorCode, String responseCode, int status);

    static int sequence = 0;
}
