/*
 * Click listener that hides the buffer bar on the activity reached through the task's holder.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

class HideBufferClickListener implements View.OnClickListener {
    final PlayerUpdateTask task;

    HideBufferClickListener(PlayerUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        this.task.holder.parent.hideBufferBar();
    }
}
