package net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPlay.PlaybackController;
import net.drarevex.fetvod.tv.Tool.MessageDialog;

class BuyResultListener implements PlaybackController.PlaybackListener {

    final ActionClickListener owner;

    BuyResultListener(ActionClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result)
    {
        // Only a successful purchase shows the dialog; a false result does nothing.
        if (result)
        {
            MessageDialog messageDialog = new MessageDialog(owner.fragment.getActivity(), "", owner.fragment.getString(R.string.have_buy_digitalCollection), owner.fragment.getString(R.string.turn_off), owner.fragment.getString(R.string.action_watch), -1);
            messageDialog.setOnCancelClickListener(new DismissClickListener(this, messageDialog));
            messageDialog.setOnUpdateClickListener(new WatchClickListener(this));
            messageDialog.show();
        }
    }
}
