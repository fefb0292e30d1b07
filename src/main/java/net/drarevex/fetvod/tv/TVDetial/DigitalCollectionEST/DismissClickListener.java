/*
 * Close button handler of the purchase confirmation dialog; it only dismisses the dialog it was
 * built with.
 */
package net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

class DismissClickListener implements CustomDialog.OnCancelClickListener {

    final BuyResultListener owner;
    final CustomDialog dialog;
    DismissClickListener(BuyResultListener owner, CustomDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick2(View view)
    {
        dialog.dismiss();
    }

}
