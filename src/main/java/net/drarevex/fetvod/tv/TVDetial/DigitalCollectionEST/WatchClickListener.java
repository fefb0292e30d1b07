/*
 * Watch button handler of the purchase confirmation dialog; it reaches the fragment through
 * BuyResultListener and ActionClickListener and plays the content.
 */
package net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

class WatchClickListener implements CustomDialog.OnUpdateClickListener {

    final BuyResultListener owner;

    WatchClickListener(BuyResultListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick3(View view)
    {
        owner.owner.fragment.playContent();
    }

}
