/*
 * Confirm button of the pre-order dialog: builds the package list from the stored API response and
 * opens the purchase dialog with it.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.TVDetial.adapter.PackageAdapter;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.PPVExchange.QRBuyPackage;

class PreOrderConfirmClickListener implements CustomDialog.OnUpdateClickListener {

   final lib.json.ApiResponse response;

   final PurchaseOptionCallback owner;

   PreOrderConfirmClickListener(PurchaseOptionCallback owner, lib.json.ApiResponse response) {
      this.owner = owner;
      this.response = response;
   }

   @Override
   public void onClick3(View view) {
      try {
         ArrayList<QRBuyPackage> tempPackages = new ArrayList<>();
         // parsePackageList fills the empty list in place from the response; PackageAdapter then
         // displays that same list.
         owner.owner.parsePackageList(tempPackages, response);
         PackageAdapter packageAdapter = new PackageAdapter(this.owner.owner.context, tempPackages);
         // The same response, adapter and list go to showPurchaseDialog, together with the
         // original PlayRequest.
         owner.owner.showPurchaseDialog(owner.callback, response, packageAdapter, tempPackages, false);
      } catch (NullPointerException e) {
         Logger.error(this.owner.owner.tag, "DigitalCollection NullPointerException:" + CommonUtils.formatStackTrace(e));
      }
   }
}
