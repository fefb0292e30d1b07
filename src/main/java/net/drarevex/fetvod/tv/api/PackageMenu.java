/*
 * Builds a packageMenuTV/list request for a content id and type, optionally with an entry value.
 * Each constructor picks its own callback class, and both callbacks end in the empty onSuccess and
 * onError that subclasses override.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public class PackageMenu
{
    String tag = PackageMenu.class.getSimpleName();
    Context context;

    public PackageMenu(Context context, int contentId, int contentType)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentId", String.valueOf(contentId));
        params.put("contentType", String.valueOf(contentType));


        PackageMenuCallback callback = new PackageMenuCallback(this, context, PackageMenu.class, "packageMenuTV/list", params);
        callback.cancel();
    }

    /**
     * Same route as the three-argument form plus entry, routed through PackageMenuEntryCallback
     * instead of PackageMenuCallback.
     */
    public PackageMenu(Context context, int contentId, int contentType, int entry)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentId", String.valueOf(contentId));
        params.put("contentType", String.valueOf(contentType));
        params.put("entry", String.valueOf(entry));

        PackageMenuEntryCallback callback = new PackageMenuEntryCallback(this, context, PackageMenu.class, "packageMenuTV/list", params);
        callback.cancel();
    }

    /**
     * Empty by default; override it to use the menu response.
     */
    public void onSuccess(ApiResponse response)
    {

    }

    public void onError(int httpStatusCode, String errorMessage, int apiReturnCode)
    {

    }

}
