package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.MessageDialog;

/**
 * Close on the pre-order notice only dismisses it.
 */
class CancelClickListener implements MessageDialog.OnCancelClickListener {

   final MessageDialog dialog;

   final PurchaseOptionCallback owner;

   CancelClickListener(PurchaseOptionCallback owner, MessageDialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onClick2(View view) {
      this.dialog.dismiss();
   }
}
