/*
 * A CustomDialog whose OK starts full playback through the owning DetailFragment's playHelper. It
 * holds nothing but the fragment, so every play setting is taken from the fragment when OK is
 * pressed.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

class AdultPlayConfirmDialog extends CustomDialog {
    final DetailFragment owner;

    AdultPlayConfirmDialog(DetailFragment owner, Context context, int type, int duration) {
        super(context, type, duration);
        this.owner = owner;
    }

    @Override
    public void onOk() {
        // Confirming starts playback with the current playMode; playAction equal to STATE_ON
        // becomes the boolean argument.
        this.owner.playHelper.playFullVideo(this.owner.videoContent, this.owner.playAction == DetialActivity.STATE_ON, this.owner.playMode);
    }
}
