package net.drarevex.fetvod.tv.Tool.box;

import android.content.Context;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.api.QueryCustInfoApi;
import net.drarevex.fetvod.tv.util.UserPrefs;

/**
 * HATV counterpart of the permission check: an activated customer grants permission, otherwise it
 * is revoked. As on the Bandott path, a logged-in member's UID is then bound (BandottUidManager,
 * which opens the HATV service for it).
 */
class BandottLoginCallback extends QueryCustInfoApi {

    final BoxTool boxTool;

    BandottLoginCallback(BoxTool boxTool, Context context) {
        super(context);
        this.boxTool = boxTool;
    }

    @Override
    protected void onActivated(String custTel, String custNo) {
        Logger.debug(QueryCustInfoApi.logTag, "custTel:" + custTel + " custNo:" + custNo);
        boxTool.permissionGranted = true;
        AppController.getInstance().setOpenPermission(boxTool.isPermissionGranted());
        boxTool.onAuthChanged(boxTool.isPermissionGranted());
        if (UserPrefs.getScope(AppController.getInstance()).equals("member")) {
            new BandottUidManager(AppController.getInstance());
        }
    }

    @Override
    protected void onNotActivated() {
        Logger.debug(QueryCustInfoApi.logTag, "BandottOpenPermission onError" +
                ":" + boxTool.isPermissionGranted());
        boxTool.permissionGranted = false;
        AppController.getInstance().setOpenPermission(boxTool.isPermissionGranted());
        boxTool.onAuthChanged(boxTool.isPermissionGranted());
    }
}
