/*
 * Dismiss listener given to the engineer-mode dialog; it keeps its detector but takes no action
 * when the dialog closes.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Tool;

import android.content.DialogInterface;

class EngineerModeDismissListener implements DialogInterface.OnDismissListener {
    final EngineerModeDetector owner;

    EngineerModeDismissListener(EngineerModeDetector detector) {
        this.owner = detector;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
