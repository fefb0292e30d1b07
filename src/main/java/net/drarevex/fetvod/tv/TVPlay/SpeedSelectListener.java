/*
 * Handles a pick in the speed menu dialog. The position goes to the activity's setSpeed, the
 * dialog closes, and the label at the same position in speedLabels is logged when analytics is
 * available.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Tool.ListDialog;

class SpeedSelectListener implements MenuAdapter.OnItemClickListener {
    final PlayActionListener owner;
    final ListDialog dialog;

    SpeedSelectListener(PlayActionListener playActionListener, ListDialog listDialog) {
        this.owner = playActionListener;
        this.dialog = listDialog;
    }

    @Override // net.drarevex.fetvod.tv.LeanbackPage.widget.adapter.MenuAdapter.OnItemClickListener
    public void onItemClick(View view, int i) {
        this.owner.activity.setSpeed(i);
        this.dialog.dismiss();
        if (AppController.getInstance().getGoogleServiceHelper() != null) {
            // Position i must also be a valid index into speedLabels; otherwise this call throws
            // after the speed has already been set.
            AppController.getInstance().getGoogleServiceHelper().logPlayerClick("選擇倍速", this.owner.activity.speedLabels[i]);
        }
    }
}
