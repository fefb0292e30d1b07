/*
 * A success dialog shown after a PPV redemption. Confirming it runs the base confirm first, then
 * plays the full video using the controller's videoContent and playType and the screen's
 * autoContinue flag.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.ExchangeSuccessDialog;

class ExchangeConfirmDialog extends ExchangeSuccessDialog {
    final PpvRedeemRequest request;

    ExchangeConfirmDialog(PpvRedeemRequest request, Context context) {
        super(context);
        this.request = request;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        PlaybackController controller = request.owner.screen.controller;
        controller.playFullVideo(controller.videoContent, request.owner.screen.autoContinue, controller.playType);
    }
}
