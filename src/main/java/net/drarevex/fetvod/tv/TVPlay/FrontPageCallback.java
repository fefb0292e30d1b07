/*
 * Stops the front-page player's playback when the action is done, and does nothing while the host
 * has no base player.
 */
package net.drarevex.fetvod.tv.TVPlay;

import net.drarevex.fetvod.tv.channel.ActionCallback;

class FrontPageCallback implements ActionCallback {
    final FrontPagePlayer host;

    FrontPageCallback(FrontPagePlayer player) {
        this.host = player;
    }

    @Override
    public void onDone() {
        if (host.basePlayer == null)
            return;

        host.stopPlayback();
    }
}
