/*
 * Moves playback to trailerPoster.index, the scaled position of the Header cue stored by
 * ChapterThumbnailPreview, then hides the buffer bar.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

class TrailerSeekClickListener implements View.OnClickListener {
    final PlayerUpdateTask task;

    TrailerSeekClickListener(PlayerUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        TVPlayActivityBase.basePlayer.setPosition(task.holder.parent.trailerPoster.index);
        task.holder.parent.hideBufferBar();
    }
}
