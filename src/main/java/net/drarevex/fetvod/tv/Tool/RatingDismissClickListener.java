package net.drarevex.fetvod.tv.Tool;

import android.view.View;

/**
 * Closes the given RatingReminder on any click of the view it is attached to.
 */
class RatingDismissClickListener implements View.OnClickListener {

    final RatingReminder dialog;

    RatingDismissClickListener(RatingReminder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
