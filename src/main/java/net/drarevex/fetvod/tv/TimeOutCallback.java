/*
 * Token-timeout callback for MainActivity: once the token is ready, stateCode0 takes stateCode6's
 * value and the menu list is loaded; on error the error code becomes the activity result.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.menu.TokenTimeoutTask;

class TimeOutCallback extends TokenTimeoutTask {
    final MainActivity mainActivity;

    TimeOutCallback(MainActivity mainActivity, Context context)
    {
        super(context);
        this.mainActivity=mainActivity;
    }

    @Override
    public void onTokenReady() {
        mainActivity.stateCode0 = mainActivity.stateCode6;
        mainActivity.loadMenuList();
        Logger.error(MainActivity.TAG3, "TimeOutRunnable removeCallbacks");
    }

    @Override
    public void onTokenError(int errorCode) {
        mainActivity.setResult(errorCode);
    }
}
