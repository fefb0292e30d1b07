/*
 * Closes its dialog when the cancel button is pressed; PurchaseOptionCallback attaches it to the
 * close-only notice shown for error code 2401.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

class CancelClickListener implements CustomDialog.OnCancelClickListener {

   final CustomDialog dialog;

   final PurchaseOptionCallback owner;

   CancelClickListener(PurchaseOptionCallback owner, CustomDialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onClick2(View view) {
      this.dialog.dismiss();
   }
}
