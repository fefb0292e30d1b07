/*
 * Update action of a play prompt. It calls gotoPlayActivity with the same screen data as
 * PlayCancelClickListener, differing only by passing true for the sixth argument.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.CustomDialog;

class PlayUpdateClickListener implements CustomDialog.OnUpdateClickListener {
    final PlayerScreen screen;
    final ApiResponse response;

    PlayUpdateClickListener(PlayerScreen screen, ApiResponse response) {
        this.screen = screen;
        this.response = response;
    }

    @Override
    public void onClick3(View view) {
        this.screen.controller.gotoPlayActivity(response, screen.data.content, screen.data.episodeIndex, screen.data.isAutoPlay, screen.data.playPosition, true, screen.keepResume);
    }
}
