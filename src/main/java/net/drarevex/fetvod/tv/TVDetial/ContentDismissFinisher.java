/*
 * Dismiss listener that finishes the activity hosting the callback's detail fragment, so closing
 * the dialog also closes the detail screen.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.content.DialogInterface;

class ContentDismissFinisher implements DialogInterface.OnDismissListener {
    final ContentDataCallback owner;

    ContentDismissFinisher(ContentDataCallback owner) {
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog) {
        this.owner.detailFragment.getActivity().finish();
    }
}
