package net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.MessageDialog;

class WatchClickListener implements MessageDialog.OnUpdateClickListener {

    final BuyResultListener owner;

    WatchClickListener(BuyResultListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onUpdateClick(View view)
    {
        // Reaches the fragment through BuyResultListener and then ActionClickListener, and plays
        // the whole content.
        owner.owner.fragment.playContent();
    }

}
