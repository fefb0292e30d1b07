/*
 * Closes the detail activity once the no-content dialog is dismissed, by finishing the fragment's
 * host activity.
 */
package net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST;

import android.content.DialogInterface;

/**
 * dismiss listener for the no content dialog
 */
class NoContentDismissListener implements DialogInterface.OnDismissListener {

    final ContentRequestCallback owner;

    NoContentDismissListener(ContentRequestCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        owner.fragment.getActivity().finish();
    }

}
