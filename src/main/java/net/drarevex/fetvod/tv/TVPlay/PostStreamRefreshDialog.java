/*
 * Acts as the success dialog shown after StreamChannelCallback's purchase goes through. Confirming
 * runs the base action, then calls the listener's controller startStream again for the listener's
 * request, passing false and its flag.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.ExchangeSuccessDialog;

class PostStreamRefreshDialog extends ExchangeSuccessDialog {
    final StreamChannelCallback streamCallback;

    PostStreamRefreshDialog(StreamChannelCallback streamChannelCallback, Context context) {
        super(context);
        this.streamCallback = streamChannelCallback;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        DigitalCollectionItemListener digitalCollectionItemListener = this.streamCallback.listener;
        digitalCollectionItemListener.controller.startStream(digitalCollectionItemListener.request, false, digitalCollectionItemListener.flag, false);
    }
}
