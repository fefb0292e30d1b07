/*
 * When its dialog is dismissed, finishes the activity that hosts the callback's detail fragment,
 * ending the detail screen together with the dialog.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.content.DialogInterface;

class ProgramDismissFinisher implements DialogInterface.OnDismissListener {
    final ContentDataCallback owner;

    ProgramDismissFinisher(ContentDataCallback owner) {
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog) {
        this.owner.detailFragment.getActivity().finish();
    }
}
