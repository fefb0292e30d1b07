/*
 * LoginWebView for the web login page. After clearing the web cache it marks a purchase login in
 * the activity result (-1 is Activity.RESULT_OK), asks the main activity to refresh, and schedules
 * the owning fragment's finishTask one second later.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;
import android.content.Intent;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;

class PurchaseLoginWebView extends LoginWebView
{
    final WebLoginFragment fragment;
    final boolean purchase;


    PurchaseLoginWebView(WebLoginFragment owner, Context context, String token, boolean purchaseLogin, boolean purchase)
    {
        super(context, token, purchaseLogin);
        this.fragment = owner;
        this.purchase = purchase;
    }

    @Override
    public void clearWebCache()
    {
        super.clearWebCache();
        Logger.debug(tag, "setNumberLoginLayout purchase:" + purchase);


        if(purchase)
        {
            Intent intent = new Intent();
            intent.putExtra("purchaseLogin", true);
            fragment.getActivity().setResult(-1, intent);
        }

        AppController.getInstance().getMainActivity().requestPageUpdate("again");

        // Removing any pending finishTask first keeps repeated calls from queuing more than one
        // finish; each call restarts the one-second delay.
        fragment.handler.removeCallbacks(fragment.finishTask);
        fragment.handler.postDelayed(fragment.finishTask, 1000);
    }
}
