/*
 * Closes the detail activity when the request error dialog is dismissed, by finishing the
 * fragment's host activity.
 */
package net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST;

import android.content.DialogInterface;

/**
 * dismiss listener for the error dialog
 */
class ErrorDismissListener implements DialogInterface.OnDismissListener {

    final ContentRequestCallback owner;

    ErrorDismissListener(ContentRequestCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        owner.fragment.getActivity().finish();
    }

}
