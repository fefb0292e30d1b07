/*
 * Handles a pick in the font-size menu dialog. The position is stored through
 * setPlaybackModeValue, the dialog closes, the shared basePlayer gets its subtitle size from
 * skipSeconds at that position, and the matching label is logged when analytics is available.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Tool.ListDialog;

class FontSizeSelectListener implements MenuAdapter.OnItemClickListener {
    final PlayActionListener owner;
    final ListDialog dialog;
    final String[] labels;

    FontSizeSelectListener(PlayActionListener playActionListener, ListDialog listDialog, String[] strArr) {
        this.owner = playActionListener;
        this.dialog = listDialog;
        this.labels = strArr;
    }

    @Override // net.drarevex.fetvod.tv.LeanbackPage.widget.adapter.MenuAdapter.OnItemClickListener
    public void onItemClick(View view, int i) {
        this.owner.activity.setPlaybackModeValue(i);
        this.dialog.dismiss();
        // Position i must be in range for both skipSeconds and labels. The size comes from the
        // activity's array, while labels only feed the log call.
        TVPlayActivityBase.basePlayer.setSubtitleSize(this.owner.activity.skipSeconds[i]);
        if (AppController.getInstance().getGoogleServiceHelper() != null) {
            AppController.getInstance().getGoogleServiceHelper().logPlayerClick("選擇字級大小", this.labels[i]);
        }
    }
}
