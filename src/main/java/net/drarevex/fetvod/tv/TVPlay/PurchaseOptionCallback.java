/*
 * Handles the package-menu API result for digital-collection content. On success it either asks
 * the user to pre-order first or goes straight to the purchase dialog built from the returned
 * packages. On error code 2401 it shows an already-pre-ordered notice or reports true to the
 * controller's listener, and on 2402 it shows a not-for-sale notice. PreOrderConfirmClickListener
 * and the cancel listeners reach the controller and request through this object's fields.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.adapter.PackageAdapter;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.PPVExchange.QRBuyPackage;
import net.drarevex.fetvod.tv.api.PackageMenu;

class PurchaseOptionCallback extends PackageMenu {

   /**
    * Chooses between the pre-order prompt and the direct purchase path in both callbacks.
    */
   final boolean showPreOrder;

   /**
    * Handed on to showPurchaseDialog so the purchase flow can continue the original play request.
    */
   final PlayRequest callback;

   /**
    * Supplies the context, the package parsing, the purchase dialog and the result listener.
    */
   final PlaybackController owner;

   PurchaseOptionCallback(PlaybackController playbackcontroller, Context context, int id, int contentType, int packageType, boolean isPreOrder, PlayRequest playrequest) {
      super(context, id, contentType, packageType);
      this.owner = playbackcontroller;
      this.showPreOrder = isPreOrder;
      this.callback = playrequest;
   }

   @Override
   public void onError(int i, String string, int j) {
      // The base class handles the error first; only codes 2401 and 2402 of the third argument get
      // extra handling, and any other code gets none here.
      super.onError(i, string, j);
      switch (j) {
         case 2401:
            if (showPreOrder) {
               // A null confirm text and -1 icon leave this notice with only the close button.
               CustomDialog preorderdialog = new CustomDialog(
                  this.owner.context, 
                  this.owner.context.getResources().getString(R.string.video_will_coming), 
                  this.owner.context.getResources().getString(R.string.have_pre_order_digitalCollection), 
                  this.owner.context.getResources().getString(R.string.turn_off), 
                  (String)null, 
                  -1);
               preorderdialog.show();
               // The cancel listener is attached after show(); it only dismisses the dialog.
               preorderdialog.setOnCancelListener(new CancelClickListener(this, preorderdialog));
            } else {
               // Without pre-order, 2401 is reported as onResult(true) when a listener is set, and
               // nothing happens when it is null.
               if(this.owner.listener != null) {
                  this.owner.listener.onResult(true);
               }
            }
            break;
         case 2402:
            DialogHelper.showWithStyle(this.owner.context, null, this.owner.context.getResources().getString(R.string.NO_SELL), false, R.drawable.notice);
            break;
      }
   }

   @Override
   public void onSuccess(lib.json.ApiResponse data) {
      // The base class processes the response before the pre-order choice.
      super.onSuccess(data);
      if (this.showPreOrder) {
         CustomDialog preorderdialog = new CustomDialog(
            this.owner.context, 
            "", 
            this.owner.context.getResources().getString(R.string.pre_order_digitalCollection), 
            this.owner.context.getResources().getString(R.string.turn_off), 
            this.owner.context.getResources().getString(R.string.immediately_pre_order), 
            -1);
         // Cancel and confirm listeners are attached before show(); the confirm listener keeps the
         // response for building the package list later.
         preorderdialog.setOnCancelListener(new PreOrderCancelClickListener(this, preorderdialog));
         preorderdialog.setOnUpdateListener(new PreOrderConfirmClickListener(this, data));
         preorderdialog.show();
      } else {
         // Same steps as PreOrderConfirmClickListener: parse packages into a new list, wrap them
         // in an adapter, open the purchase dialog; a NullPointerException is only logged.
         try {
            ArrayList<QRBuyPackage> tempPackages = new ArrayList<>();
            owner.parsePackageList(tempPackages, data);
            PackageAdapter packageAdapter = new PackageAdapter(this.owner.context, tempPackages);
            owner.showPurchaseDialog(callback, data, packageAdapter, tempPackages, false);
         } catch (NullPointerException e) {
            Logger.error(this.owner.tag, "DigitalCollection NullPointerException:" + CommonUtils.formatStackTrace(e));
         }
      }
   }
}
