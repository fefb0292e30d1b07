/*
 * Handles the reply to the config call that TokenManager starts. On failure it carries on when an
 * image domain is already stored, retries through TokenManager.requestToken, or after too many
 * failures shows a service-error dialog whose dismissal exits the process. On success it may
 * divert into the update flow, asking for pending permissions or showing an update dialog and
 * returning early; otherwise it marks the token ready and stores the player's DRM unique
 * identifier.
 */
package net.drarevex.fetvod.tv.menu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.Permissions.PermissionChecker;
import net.drarevex.fetvod.tv.Tool.Permissions.PermissionsActivity;
import net.drarevex.fetvod.tv.Tool.box.BoxTool;
import net.drarevex.fetvod.tv.api.ConfigApi;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

class ConfigRequest extends ConfigApi {
    final TokenManager manager;
    final Context context;

    ConfigRequest(final TokenManager manager, final Context context, final Context context2) {
        super(context);
        this.manager = manager;
        this.context = context2;
    }

    @Override
    protected void onError() {
        String imageDomain = UserPrefs.getImageDomain(this.context);
        Logger.error(this.manager.className, "TokenAPI call " + "config/get" + " error count:" + this.manager.errorCount);
        // A stored image domain is enough to go on, so neither a retry nor the counter check
        // happens then.
        if (!TextUtils.isEmpty(imageDomain)) {
            this.manager.onTokenReady();
        } else if (this.manager.errorCount > 5) {
            new CustomDialog(this.context, this.context.getResources().getString(R.string.service_Error), false, R.drawable.wrong, new ExitOnDismissListener(this));
        } else {
            this.manager.requestToken(this.context);
        }
    }

    @Override
    protected void onSuccess() {
        Logger.debug(this.manager.className, "TokenAPI getConfig onSuccess");

        // The update flow runs only when the stored update value contains no "0" and both BoxTool
        // checks come out false.
        if (!UserPrefs.getUpdate(this.context).contains("0")) {
            new BoxTool(this.context);
            if (!BoxTool.isForceUpdate2()) {
                new BoxTool(this.context);
                if (!BoxTool.isNoSupportAutoUp()) {
                    final String[] permissions2 = PermissionsActivity.pendingPermissions;
                    final PermissionChecker permissionChecker2 = new PermissionChecker(this.context);
                    AppController.getInstance().setExitSuppressed(true);
                    if (permissionChecker2.anyDenied(permissions2)) {
                        // The context must be an Activity here; 2 is the request code passed on.
                        PermissionsActivity.start((Activity) this.context, 2, permissions2);
                    } else {
                        AppController.getInstance().getMainActivity().uiHandler.removeCallbacks(AppController.getInstance().getMainActivity().timeOutRunnable);
                        final CustomDialog customDialog = new CustomDialog(this.context, 11, -1);
                        customDialog.setShowingFlag(false);
                        customDialog.show();
                    }
                    // Returning here skips onTokenReady, so the token is not reported ready while
                    // the update flow runs.
                    return;
                }
            }
        }
        try {
            // Called before the DRM lookup, so a NullPointerException there, caught below, does
            // not block readiness.
            this.manager.onTokenReady();
            String UNIQUE_ID = AppController.getInstance().getPlayer2().getSdkPlayer().getDRMUniqueIdentifier();
            Logger.debug(this.manager.className, "getDrmUniqueIdentifier UNIQUE_ID:" + UNIQUE_ID);
            SettingsPrefs.CommonPrefs.saveString(this.context, "unique_id", UNIQUE_ID);
            Logger.debug(this.manager.className, "getDrmUniqueIdentifier getUniqueId:" + SettingsPrefs.CommonPrefs.getUniqueId(this.context));
        } catch (NullPointerException e) {
            Logger.debug(this.manager.className, "getDrmUniqueIdentifier NullPointerException:" + e);
        }
    }
}
