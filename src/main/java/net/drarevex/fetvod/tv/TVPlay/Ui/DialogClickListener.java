/*
 * Passes clicks on the dialog's replay button to whatever replay listener the dialog holds at that
 * moment, and does nothing when none is set.
 */
package net.drarevex.fetvod.tv.TVPlay.Ui;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final TrailerRelatedDialog dialog;

    DialogClickListener(TrailerRelatedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(this.dialog.replayClickListener != null){
            this.dialog.replayClickListener.onClick(v);

        }
    }
}
