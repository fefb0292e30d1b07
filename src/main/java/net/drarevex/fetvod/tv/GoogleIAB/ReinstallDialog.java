/*
 * Billing dialog whose item clicks lead to one of four outcomes: a block notice, reinstalling a
 * stored subscription, handling an error entry, or a purchase. It first records the chosen SKU
 * type on the shared lifecycle, then reads the owner's previously fetched packageConfig to see
 * whether buying is allowed. For a reinstall, it compares the stored subscription receipt's member
 * with the signed-in user and re-uploads the receipt only when a Google token exists. Back-press
 * runs the same ready-then-disconnect sequence as DisconnectOnDismissListener.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.content.Context;
import android.os.Build;
import android.widget.BaseAdapter;

import androidx.annotation.RequiresApi;

import com.android.billingclient.api.SkuDetails;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.TVDialog;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.util.UserPrefs;

class ReinstallDialog extends BillingDialog {

    final BaseGoogleBilling owner;

    ReinstallDialog(BaseGoogleBilling owner, Context context, TVDialog parentDialog, BaseAdapter adapter, VideoContent poster) {
        super(context, parentDialog, adapter, poster);
        this.owner = owner;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onItemSelected(int position) {
        super.onItemSelected(position);
        final GoogleBilling googleBilling = this.owner.billingList.get(position);
        final SkuDetails skuDetails = googleBilling.skuDetails;
        final String skuType = googleBilling.getSkuType();

        // Stored on the lifecycle before any branch, so later purchase or upload steps see the
        // selected type.
        this.owner.lifecycle.skuType = skuType;
        // Defaults to allowed, so the flow continues when packageList has no type 1 entry.
        boolean isShowReinstall = true;

        JsonArray packageArray = owner.packageConfig.optJsonArray("packageList");

        try {

            // Only the first package of type 1 decides whether buying is allowed
            for (int i = 0; i < packageArray.length(); i++) {
                ApiResponse packageItem = packageArray.getObject(i);
                int packageType = packageItem.getInt("packageType");

                if (packageType == 1) {
                    isShowReinstall = packageItem.getBoolean("canBuy");
                    break;
                }
                else{
                    Logger.debug(tag, "20210720 用戶已經購買 SUBS 不需要重新申裝:" + isShowReinstall);
                }
            }
        } catch (JsonException e) {
            // A JSON error leaves isShowReinstall true, so the click goes on as if buying were
            // allowed.
            Logger.error(tag, "20210720 用戶已經購買 SUBS 不需要重新申裝:" + CommonUtils.formatStackTrace(e));
        }


        // When buying is blocked, only a notice is shown; this dialog stays open and nothing is
        // purchased.
        if (!isShowReinstall) {

            Logger.debug(tag, "20210720 用戶已經購買 SUBS 不需要重新申裝:" + isShowReinstall);
            CustomDialog messageDialog = new CustomDialog(
                    context,
                    context.getResources().getString(R.string.had_case_title),
                    context. getResources().getString(R.string.had_case_no_reinstall),
                    false,
                    R.drawable.notice
            );
            messageDialog.show();
        }

        else if (skuType.equals("reInstall")) {
            IABReceipt receipt = this.owner.lifecycle.receipt;
            // Compares the uid saved in user prefs with the member id on the stored subscription
            // receipt. A different member is sent to checkBillingAvailable instead of reusing that
            // receipt.
            String member_id = UserPrefs.getUid(AppController.getInstance().getMainActivity());

            IABReceipt receiptSubs = this.owner.lifecycle.loadSubsReceipt();
            String memberId = receiptSubs.memberId;
            int memberLevel = UserPrefs.getMemberLevel(context);
            int memberType = UserPrefs.getMemberType(context);

            if (memberId.equals(member_id)) {

                // With no stored purchase token the normal billing check runs. With a token,
                // uploadReceipt(true) resends the stored receipt and its details are logged.
                if (receiptSubs.googleToken == null || receiptSubs.googleToken.equals("")) {
                    this.owner.checkBillingAvailable();
                    Logger.debug(tag, "20210702 用戶尚未購買 SUBS 無法重新申裝1");
                } else {
                    Logger.debug(tag, "20210702 用戶已經購買 SUBS 重新申裝");
                    this.owner.lifecycle.uploadReceipt(true);
                    Logger.debug(tag, "20210702 " + "onChanged type:" + skuType
                            + "\n orderId:" + receiptSubs.orderId
                            + "\n packageName:" + context.getPackageName()
                            + "\n productId:" + receiptSubs.productId
                            + "\n purchaseTimeS:" + receiptSubs.purchaseTime
                            + "\n purchaseToken:" + receiptSubs.googleToken
                            + "\n\n"
                    );
                }
            } else {
                this.owner.checkBillingAvailable();
                Logger.debug(tag, "20210702 用戶尚未購買 SUBS 無法重新申裝2");
            }
        } else if (skuType.equals("errorCode")) {
            // Error entries pass their stored status, together with the position, to
            // selectProduct.
            int status = googleBilling.status;
            this.owner.selectProduct(position, status);
        } else {
            // Any other type is bought directly through purchaseItem at this position.
            this.owner.purchaseItem(position);
            Logger.debug(tag, "20210702 用戶購買月租");
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed cancels and dismisses first; then the owner is told the service is
        // ready, and the lifecycle disconnects.
        super.onBackPressed();
        this.owner.onServiceReady();
        this.owner.lifecycle.disconnect();
        Logger.debug(tag, "20210702 用戶取消購買");
    }

}
