/*
 * Click listener for the QR login page's back button; a click finishes the activity hosting the
 * QrCodeLoginFragment and so closes the page.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final QrCodeLoginFragment fragment;


    BackClickListener(QrCodeLoginFragment owner)
    {
        this.fragment = owner;
    }

    @Override
    public void onClick(View view)
    {
        fragment.getActivity().finish();
    }
}
