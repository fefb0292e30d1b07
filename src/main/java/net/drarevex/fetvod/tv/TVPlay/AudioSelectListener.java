/*
 * Handles a pick in the audio-track menu dialog. The clicked position goes with the option list to
 * the activity's selectAudioTrack, then the dialog closes, and the choice is logged when an
 * analytics helper exists.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import java.util.List;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Tool.ListDialog;

class AudioSelectListener implements MenuAdapter.OnItemClickListener {
    final PlayActionListener owner;
    final List options;
    final ListDialog dialog;

    AudioSelectListener(PlayActionListener playActionListener, List list, ListDialog listDialog) {
        this.owner = playActionListener;
        this.options = list;
        this.dialog = listDialog;
    }

    @Override // net.drarevex.fetvod.tv.LeanbackPage.widget.adapter.MenuAdapter.OnItemClickListener
    public void onItemClick(View view, int i) {
        // Position i indexes options, so the entry at i must be a String for the cast in the log
        // call below.
        this.owner.activity.selectAudioTrack(i, this.options);
        this.dialog.dismiss();
        if (AppController.getInstance().getGoogleServiceHelper() != null) {
            AppController.getInstance().getGoogleServiceHelper().logPlayerClick("選擇發音", (String) this.options.get(i));
        }
    }
}
