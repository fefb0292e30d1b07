/*
 * A CustomDialog whose OK plays one episode. It calls playDrama on the owning DetailFragment's
 * playHelper with the fragment's current videoContent, the position and poster given at
 * construction, and whether playAction equals STATE_ON.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.content.Context;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tool.CustomDialog;

class AdultEpisodeConfirmDialog extends CustomDialog {
    final DetailFragment owner;
    final int position;
    final Poster poster;

    /**
     * type and duration go straight to CustomDialog; only the other arguments are kept.
     */
    AdultEpisodeConfirmDialog(DetailFragment owner, Context context, int type, int duration, int position, Poster poster) {
        super(context, type, duration);
        this.owner = owner;
        this.position = position;
        this.poster = poster;
    }

    @Override
    public void onOk() {
        // The content and play state are read from the owner when OK is pressed, so they are the
        // current ones. Position and poster are fixed at construction.
        VideoContent content = this.owner.videoContent;
        this.owner.playHelper.playDrama(content, this.position, this.poster, this.owner.playAction == DetialActivity.STATE_ON);
    }
}
