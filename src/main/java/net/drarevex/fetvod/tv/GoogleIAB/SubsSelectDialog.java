/*
 * Purchase dialog for choosing a subscription package, where each click is checked against the
 * owner's packageConfig. The canBuy flag of the packageList entry at the clicked position decides
 * the outcome. Allowed rows go to purchaseItem, while blocked rows show a notice and the dialog
 * stays open. Back-press disconnects the same way DisconnectOnDismissListener does.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.content.Context;
import android.widget.BaseAdapter;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;

import net.drarevex.fetvod.tv.Object.TVDialog;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;

class SubsSelectDialog extends PurchaseDialog {

    final BaseGoogleBilling owner;

    SubsSelectDialog(BaseGoogleBilling owner, Context context, TVDialog parentDialog, BaseAdapter adapter, VideoContent poster) {
        super(context, parentDialog, adapter, poster);
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position) {
        super.onItemSelected(position);

        // Defaults to allowed, so a JsonException while reading the entry still lets the purchase
        // go ahead.
        boolean isShowReinstall = true;

        JsonArray packageArray = owner.packageConfig.optJsonArray("packageList");
        try {
            ApiResponse packageItem = packageArray.getObject(position);

            isShowReinstall =  packageItem.getBoolean("canBuy");

            Logger.debug(className, "20210720 用戶已經購買 SUBS 不需要重新申裝:" + isShowReinstall);

        } catch (JsonException e) {
            Logger.error(className, "20210720 用戶已經購買 SUBS 不需要重新申裝:" + CommonUtils.formatStackTrace(e));
        }


        if( isShowReinstall ){
            // Purchases at the same position used for the packageList lookup, so both lists must
            // be in the same order.
            this.owner.purchaseItem(position);
        }
        else{
            CustomDialog messageDialog = new CustomDialog(
                    this.context,
                    "",
                    context.getResources().getString(R.string.had_case_no_reinstall),
                    false,
                    R.drawable.notice,
                    true
            );
            messageDialog.show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The same sequence as DisconnectOnDismissListener: service ready first, then disconnect.
        this.owner.onServiceReady();
        this.owner.lifecycle.disconnect();
    }

}
