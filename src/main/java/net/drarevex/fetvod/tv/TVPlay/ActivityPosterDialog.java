/*
 * ProgramDialog subclass that keeps TVPlayActivity in step with the dialog. When the dialog
 * reports new content, the base handling runs first and the activity then receives the same
 * VideoContent through setVideoContent. onUpdate only delegates to the base class.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVPlay.program.ProgramDialog;

class ActivityPosterDialog extends ProgramDialog {
    final TVPlayActivity activity;

    ActivityPosterDialog(TVPlayActivity activity, Context context, VideoContent videoContent, Poster poster) {
        super(context, videoContent, poster);
        this.activity = activity;
    }

    @Override
    public void onContentChanged(VideoContent newVc) {
        super.onContentChanged(newVc);
        this.activity.setVideoContent(newVc);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
    }
}
