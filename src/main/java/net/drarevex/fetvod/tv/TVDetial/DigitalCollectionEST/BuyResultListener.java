/*
 * Receives the result of the order dialog opened from the action row. On success it shows a
 * confirmation dialog whose close button dismisses it and whose watch button plays the content; a
 * false result shows nothing.
 */
package net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPlay.PlaybackController;
import net.drarevex.fetvod.tv.Tool.CustomDialog;

class BuyResultListener implements PlaybackController.PlaybackListener {

    final ActionClickListener owner;

    BuyResultListener(ActionClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result)
    {
        if (result)
        {
            // The cancel button is labelled turn_off and the update button action_watch; the two
            // listeners below are wired to these buttons in that order.
            CustomDialog messageDialog = new CustomDialog(owner.fragment.getActivity(), "", owner.fragment.getString(R.string.have_buy_digitalCollection), owner.fragment.getString(R.string.turn_off), owner.fragment.getString(R.string.action_watch), -1);
            messageDialog.setOnCancelListener(new DismissClickListener(this, messageDialog));
            messageDialog.setOnUpdateListener(new WatchClickListener(this));
            messageDialog.show();
        }
    }
}
