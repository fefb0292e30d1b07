package net.drarevex.fetvod.tv.TVDetial;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

class ActionBarRefresher extends CustomDialog {
    final DetailFragment owner;

    ActionBarRefresher(DetailFragment owner, Context context, int titleRes, int messageRes) {
        super(context, titleRes, messageRes);
        this.owner = owner;
    }

    @Override
    public void onOk() {
        // Confirming starts playback with the current playMode; playAction equal to STATE_ON
        // becomes the boolean argument.
        this.owner.playHelper.playFullVideo(this.owner.videoContent, this.owner.playAction == DetialActivity.STATE_ON, this.owner.playMode);
    }
}
