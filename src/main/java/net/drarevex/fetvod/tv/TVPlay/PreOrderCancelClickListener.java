/*
 * Cancel handler for a CustomDialog prompt. It keeps the dialog and its PurchaseOptionCallback
 * owner, and onClick2 only dismisses the dialog.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

/**
 * Cancel on the pre-order prompt only dismisses it; nothing is purchased.
 */
class PreOrderCancelClickListener implements CustomDialog.OnCancelClickListener {

   final CustomDialog dialog;

   final PurchaseOptionCallback owner;

   PreOrderCancelClickListener(PurchaseOptionCallback owner, CustomDialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onClick2(View view) {
      // Dismissing is the only effect, so the prompt closes with no further step.
      this.dialog.dismiss();
   }
}
