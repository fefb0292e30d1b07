/*
 * Cancel action of a play prompt. It opens the play activity with the screen's content, episode,
 * auto-play flag, position and keepResume, passing false where PlayUpdateClickListener passes
 * true.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.CustomDialog;

class PlayCancelClickListener implements CustomDialog.OnCancelClickListener {
    final PlayerScreen screen;
    final ApiResponse response;

    PlayCancelClickListener(PlayerScreen screen, ApiResponse response) {
        this.screen = screen;
        this.response = response;
    }

    @Override
    public void onClick2(View view){
        this.screen.controller.gotoPlayActivity(response, screen.data.content, screen.data.episodeIndex, screen.data.isAutoPlay, screen.data.playPosition, false, screen.keepResume);
    }
}
