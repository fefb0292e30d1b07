/*
 * Runs when the re-login dialog is dismissed. If the main activity's header page is member or
 * purchase, that activity is told to change page and resume with "again". Any other page is left
 * as it is.
 */
package net.drarevex.fetvod.tv.api;

import android.content.DialogInterface;

import net.drarevex.fetvod.tv.AppController;

class ReLoginDismissListener implements DialogInterface.OnDismissListener {
    final TokenResponseHandler tokenRequest;

    ReLoginDismissListener(TokenResponseHandler tokenRequest) {
        this.tokenRequest = tokenRequest;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        String headerPageId = AppController.getInstance().getMainActivity().getHeaderPageId();
        if (headerPageId.equals("member") || headerPageId.equals("purchase")) {
            AppController.getInstance().getMainActivity().changePageAndResume("again");
        }
    }
}
