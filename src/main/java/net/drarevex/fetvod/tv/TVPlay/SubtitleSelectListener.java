/*
 * Handles a pick in the subtitle menu dialog. The position is passed to the activity's
 * setBasePlayerBufferOffset, the dialog closes, and the chosen entry of options is logged as a
 * String when analytics is available.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import java.util.List;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Tool.ListDialog;

class SubtitleSelectListener implements MenuAdapter.OnItemClickListener {
    final PlayActionListener owner;
    final ListDialog dialog;
    final List options;

    SubtitleSelectListener(PlayActionListener playActionListener, ListDialog listDialog, List list) {
        this.owner = playActionListener;
        this.dialog = listDialog;
        this.options = list;
    }

    @Override // net.drarevex.fetvod.tv.LeanbackPage.widget.adapter.MenuAdapter.OnItemClickListener
    public void onItemClick(View view, int i) {
        this.owner.activity.setBasePlayerBufferOffset(i);
        this.dialog.dismiss();
        if (AppController.getInstance().getGoogleServiceHelper() != null) {
            // The options list is read only for this log, so the entry at i must be a String for
            // the cast. A failed cast happens after the selection has already taken effect.
            AppController.getInstance().getGoogleServiceHelper().logPlayerClick("選擇字幕", (String) this.options.get(i));
        }
    }
}
