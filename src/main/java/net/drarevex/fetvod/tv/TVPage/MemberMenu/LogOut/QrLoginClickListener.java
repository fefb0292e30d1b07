/*
 * Finish button handler on the QR page: it shows the fragment's progress dialog, then starts a
 * QrCodeLoginCallback with the fragment's current code.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.view.View;

class QrLoginClickListener implements View.OnClickListener {
    final QrCodeLoginFragment owner;


    QrLoginClickListener(QrCodeLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.progressDialog.show();


        new QrCodeLoginCallback(this, owner.getActivity(), owner.code);
    }
}
