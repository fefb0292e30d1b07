/*
 * Builds the controller's analytics reporter on a separate thread, from the stored unique device
 * id, the member id, the device model, the app's full version and the stream id.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

class PlayerStartThread extends Thread {
    final MediaPlayerController player;


    PlayerStartThread(MediaPlayerController player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Nothing is done when a reporter already exists, so running the thread again keeps the
        // first reporter and its send setting.
        if (player.analyticsReporter == null) {
            String uuid = SettingsPrefs.CommonPrefs.getUniqueId(player.context);
            String memberId = player.getMemberId();
            player.analyticsReporter = new AnalyticsWebExporter(player.context,
                    "AndroidTVBox," + player.playerSettings.getModel(),
                    AppController.getInstance().getFullVersion(),
                    uuid, memberId, player.mediaInfo.getStreamingId());
            // Sending is switched on only when the CDN flag is off; otherwise the reporter keeps
            // whatever send setting it was built with.
            if (!SettingsPrefs.isCdnFlag(player.context)) {
                player.analyticsReporter.setSendEnabled(true);
            }
        }
    }
}
