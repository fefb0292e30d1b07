/*
 * Acts as a QR code dialog whose confirm action adds the controller's qrDialog to its dialogs list
 * and then calls startStream again for the same request, passing true and the stored flag.
 * PlayerScreen dismisses every showing dialog in that list when its clearDialogs flag is set.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import net.drarevex.fetvod.tv.GoogleIAB.QrCodeDialog;

class ExchangeCallback extends QrCodeDialog {
    final boolean flag;
    final PlayRequest playRequest;
    final PlaybackController outer;

    ExchangeCallback(PlaybackController outer, Context context, String str, PlayRequest playRequest, boolean z) {
        super(context, str);
        this.outer = outer;
        this.playRequest = playRequest;
        this.flag = z;
    }

    @Override
    public void onConfirm() {
        PlaybackController playbackController = this.outer;
        playbackController.dialogs.add(playbackController.qrDialog);
        this.outer.startStream(this.playRequest, true, this.flag, false);
    }
}
