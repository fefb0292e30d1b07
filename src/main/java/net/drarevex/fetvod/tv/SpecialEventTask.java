/*
 * The token step between CheckSpecialEventCallback and SpecialEventRouter. When the token is done,
 * it runs the base handling, sets the main activity's stateCode0 to stateCode3, and creates a
 * SpecialEventRouter with the startup controller's activity. The ready and error callbacks do
 * nothing.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;

import net.drarevex.fetvod.tv.menu.TokenTimeoutTask;

class SpecialEventTask extends TokenTimeoutTask {
    final CheckSpecialEventCallback owner;
    final int eventType;
    final Context context;

    SpecialEventTask(CheckSpecialEventCallback checkSpecialEventCallback, Context context, int i, Context context2) {
        super(context);
        this.owner = checkSpecialEventCallback;
        this.eventType = i;
        this.context = context2;
    }

    @Override
    public void onTokenDone() {
        super.onTokenDone();
        AppController.getInstance().getMainActivity().stateCode0 = AppController.getInstance().getMainActivity().stateCode3;
        new SpecialEventRouter(this, this.owner.owner.activity);
    }

    @Override
    public void onTokenReady() {
    }

    @Override
    public void onTokenError(int i) {
    }
}
