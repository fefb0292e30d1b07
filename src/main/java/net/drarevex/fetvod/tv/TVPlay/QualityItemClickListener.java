/*
 * Handles a pick in the quality dialog. The position and the activity's profileNames go to
 * selectProfile, the dialog closes, and the choice is logged when a GoogleServiceHelper exists.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Tool.ListDialog;

class QualityItemClickListener implements MenuAdapter.OnItemClickListener {
    final ListDialog dialog;
    final PlayActionListener actionListener;

    QualityItemClickListener(PlayActionListener actionListener, ListDialog dialog) {
        this.actionListener = actionListener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.actionListener.activity.selectProfile(position, this.actionListener.activity.profileNames);
        this.dialog.dismiss();
        if (AppController.getInstance().getGoogleServiceHelper() != null) {
            // The logged label is profileNames at the same position, prefixed with h265_ when the
            // static base player reports isH265; e.g. position 1 logs h265_ plus profileNames[1].
            // The list rows must therefore follow the array's order.
            if (TVPlayActivityBase.basePlayer.isH265()) {
                AppController.getInstance().getGoogleServiceHelper().logPlayerClick("\u9078\u64c7\u756b\u8cea", "h265_" + this.actionListener.activity.profileNames[position]);
            } else {
                AppController.getInstance().getGoogleServiceHelper().logPlayerClick("\u9078\u64c7\u756b\u8cea", this.actionListener.activity.profileNames[position]);
            }
        }

    }
}
