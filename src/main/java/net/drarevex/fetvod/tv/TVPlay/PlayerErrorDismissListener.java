/*
 * When the error dialog is dismissed, a MemberSwitchDialog triggers an analytics log of the stream
 * id, the formatted error code, param1, the stream type and a member id. In every case, playback
 * then finishes with code 15.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.DialogInterface;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.PlayerUtils;
import net.drarevex.fetvod.tv.Tool.MemberSwitchDialog;
import net.drarevex.fetvod.tv.util.UserPrefs;

class PlayerErrorDismissListener implements DialogInterface.OnDismissListener {
    final AdController controller;
    final int eventId;
    final int param1;

    PlayerErrorDismissListener(AdController controller, int eventId, int param1) {
        this.controller = controller;
        this.eventId = eventId;
        this.param1 = param1;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog instanceof MemberSwitchDialog) {
            String s;
            boolean switchOn = ((MemberSwitchDialog) dialog).isSwitchOn();
            String userId = UserPrefs.getMemberId(controller.activity.context);
            String s2 = "-1";
            // The member id is sent only when the dialog's switch is on. Otherwise "-1" is logged.
            if (switchOn) {
                s2 = userId;
            }
            String formatErrorCode = PlayerUtils.formatErrorCode(this.eventId);
            String param1Text = String.valueOf(this.param1);
            boolean widevine = UserPrefs.isWidevine(controller.activity.context);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            stringBuilder.append(controller.activity.videoContent.getStreamingId());
            String streamingIdText = stringBuilder.toString();
            // Front-page playback with streaming id -1 logs a fixed label in place of the id. Any
            // other case logs the id as text, for example "123".
            if (controller.activity.isFromFrontPage && controller.activity.videoContent.getStreamingId() == -1) {
                s = "首頁播放";
            } else {
                s = streamingIdText;
            }
            String streamType;
            // The stream type follows the widevine preference: true logs DASH and false logs HLS.
            if (widevine) {
                streamType = "DASH";
            } else {
                streamType = "HLS";
            }
            if (AppController.getInstance().getGoogleServiceHelper() != null) {
                AppController.getInstance().getGoogleServiceHelper().logPlayerError(s, formatErrorCode, param1Text, streamType, s2);
            }
        }
        // This runs whether or not the dialog is a MemberSwitchDialog, so dismissal always ends
        // playback.
        this.controller.activity.onPlayFinished(this.controller.activity.currentMediaInfo, 15);
    }
}
