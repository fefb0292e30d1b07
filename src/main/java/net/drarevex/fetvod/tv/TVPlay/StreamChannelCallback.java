/*
 * Handles the package purchase made from a DigitalCollectionItemListener. On success it creates a
 * PostStreamRefreshDialog, whose confirm restarts the stream. On failure it shows the error
 * message, and the base handling runs first in both cases.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.api.PackageBuy;

class StreamChannelCallback extends PackageBuy {
    final DigitalCollectionItemListener listener;

    StreamChannelCallback(DigitalCollectionItemListener digitalCollectionItemListener, Context context, String str, int i) {
        super(context, str, i);
        this.listener = digitalCollectionItemListener;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        // The dialog reaches the listener through this callback, so the listener's request and
        // flag are read only when the dialog is confirmed.
        new PostStreamRefreshDialog(this, this.listener.controller.context);
    }

    @Override
    public void onError(int i, String str, int i2) {
        super.onError(i, str, i2);
        // Shows the message string passed to onError with no title and the wrong icon. The status
        // and code only go to the base handler.
        DialogHelper.showWithStyle(this.listener.controller.context, null, str, false, R.drawable.wrong);
    }
}
