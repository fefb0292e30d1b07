/*
 * Package-buy request tied to a player screen. On success it runs the base handling, then starts
 * the screen's stream with its data and keepResume flag. On error it runs the base handling, then
 * shows the response text in a dialog with the R.drawable.wrong image.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.api.PackageBuy;

class LoadTask extends PackageBuy {
    final PlayerScreen owner;

    LoadTask(PlayerScreen owner, Context context, String url, int resultCode) {
        super(context, url, resultCode);
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        owner.controller.startStream(owner.data, false, owner.keepResume, false);
    }

    @Override
    public void onError(int statusCode, String responseString, int resultCode) {
        super.onError(statusCode, responseString, resultCode);

        DialogHelper.showWithStyle(owner.controller.context, null, responseString, false, R.drawable.wrong);
    }
}
