/*
 * Handler bound to a FrontPagePlayer that acts on the player according to the message's what code.
 * It reads and changes the player's progress bar, its retryCount and its playback setup. Code 4 is
 * the bounded retry path and uses retryCount as its counter. Code 20 clears that counter before
 * rebuilding the player and applying the current poster. Unknown codes are ignored.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * UI messages of the front-page player: 1 re-checks the special-event URL, 2 hides and 3 shows the
 * progress bar, 4 retries picking the lowest track while the stream lists none (up to retryLimit
 * times), and 20 replays the current poster once the shared player is free again.
 */
class FrontPagePlayerHandler extends Handler {
    final FrontPagePlayer player;

    FrontPagePlayerHandler(FrontPagePlayer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                player.checkSpecialEvent();
                break;
            case 2:
                player.progressBar.setVisibility(View.GONE);
                break;
            case 3:
                player.progressBar.setVisibility(View.VISIBLE);
                break;
            case 4:
                // The counter is incremented before each retry. For example, with retryLimit 3,
                // three code-4 messages each retry. The fourth finds retryCount at 3, logs, and
                // resets to 0 so that a later round starts fresh.
                if (player.retryCount < player.retryLimit) {
                    player.retryCount++;
                    player.selectLowestTrack();
                } else {
                    Logger.error(FrontPagePlayer.logTag, "selectLowestTrack no track after " + player.retryCount + " tries");
                    player.retryCount = 0;
                }
                break;
            case 20:
                // Resetting here gives the replayed poster its own full set of track retries.
                player.retryCount = 0;
                // The player is set up before the poster is applied to it.
                player.initPlayer();
                player.applyCurrentPoster();
                break;
            default:
                break;
        }
    }
}
