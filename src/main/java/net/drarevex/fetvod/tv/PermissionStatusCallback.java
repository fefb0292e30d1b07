/*
 * BoxTool subclass whose only reaction to an auth change is a debug log of the new status; it
 * changes no AppController state.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.box.BoxTool;

class PermissionStatusCallback extends BoxTool {
    final AppController appController;

    PermissionStatusCallback(AppController appController, Context context)
    {
        super(context);
        this.appController=appController;
    }

    @Override
    public void onAuthChanged(boolean authStatus) {

        Logger.debug(AppController.TAG, "OpenPermission:" + authStatus);
    }
}
