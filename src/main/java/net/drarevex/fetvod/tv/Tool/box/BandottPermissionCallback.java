/*
 * Turns the result of the Bandott permission query started by BoxTool.checkBandottPermission into
 * shared state. An allowed result sets BoxTool.permissionGranted, stores it through
 * AppController.setOpenPermission and calls boxTool.onAuthChanged; a denied result does the same
 * with false. After a grant, a user whose stored scope is "member" also gets a BandottUidManager,
 * which looks up the UID and binds it.
 */
package net.drarevex.fetvod.tv.Tool.box;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.box.bandott.BandottOpenPermission;
import net.drarevex.fetvod.tv.util.UserPrefs;

class BandottPermissionCallback extends BandottOpenPermission {

    final BoxTool boxTool;

    /**
     * Context used for the scope lookup and handed to BandottUidManager; it is the last
     * constructor argument, kept apart from the one given to the superclass.
     */
    final Context context;

    BandottPermissionCallback(BoxTool boxTool, Context context, String apiName, HashMap<String, String> params, Context appContext) {
        super(context, apiName, params);
        this.boxTool = boxTool;
        this.context = appContext;
    }

    @Override
    protected void onAllowed(String resultCode, String message, String data) {
        Logger.debug(BandottOpenPermission.TAG, "20210208 oper service BandottOpenPermission onAPISuccess" +
                ":" + boxTool.isPermissionGranted());
        boxTool.permissionGranted = true;
        // The flag is written before it is stored and broadcast, so setOpenPermission and
        // onAuthChanged both see the new value.
        AppController.getInstance().setOpenPermission(boxTool.isPermissionGranted());
        boxTool.onAuthChanged(boxTool.isPermissionGranted());

        if (boxTool.isPermissionGranted()) {
            boolean isLogin = UserPrefs.getScope(context).equals("member");

            Logger.debug(BandottOpenPermission.TAG, " 20210208 oper service getOpenPermission isLogin:" + isLogin);
            if (isLogin) {
                new BandottUidManager(context);
            }
        }
    }

    @Override
    protected void onDenied(String resultCode, String message, String data) {
        Logger.debug(BandottOpenPermission.TAG, "20210208 oper service BandottOpenPermission onError" +
                ":" + boxTool.isPermissionGranted());
        boxTool.permissionGranted = false;
        AppController.getInstance().setOpenPermission(boxTool.isPermissionGranted());
        boxTool.onAuthChanged(boxTool.isPermissionGranted());
    }
}
