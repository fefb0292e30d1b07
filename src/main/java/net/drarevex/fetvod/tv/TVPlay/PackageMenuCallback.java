/*
 * Handles the package-menu reply for the player screen. It gathers purchasable packages from the
 * response into one list, then either opens the purchase dialog or shows a notice dialog. All work
 * goes through the owner's controller, which supplies the context, log tag, video content and
 * package parsing. The owner also supplies the play data and the keepResume flag that are handed
 * to the purchase dialog. Errors become notices chosen by user code and play type, with the server
 * message appended.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.PPVExchange.QRBuyMenuListPackage;
import net.drarevex.fetvod.tv.Tool.PPVExchange.QRBuyPackage;
import net.drarevex.fetvod.tv.TVDetial.adapter.PackageAdapter;
import net.drarevex.fetvod.tv.api.PackageMenu;
import lib.json.JsonArray;
import lib.json.ApiResponse;

class PackageMenuCallback extends PackageMenu {
    final PlayerScreen owner;

    PackageMenuCallback(PlayerScreen owner, Context ctx, int a, int b, int c) {
        super(ctx, a, b, c);
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // Every parsePackageList call below receives this list: first with the menu entries, then
        // with the whole response.
        ArrayList<QRBuyPackage> packagesList = new ArrayList<>();
        try {
            // A null response jumps to the catch, which skips the menu walk but still reaches the
            // parsing and dialog code after it.
            if (response == null) {
                throw new Exception("response is null.");
            }
            Logger.debug(this.owner.controller.tag, "20190424 onSuccess:" + response.toString());
            JsonArray jsonArrayMenuList = response.optJsonArray("packageMenuList");
            if (jsonArrayMenuList == null) {
                throw new Exception("jsonArrayMenuList is null.response no has :packageMenuList.");
            }
            int i = 0;
            while (true) {
                if (i < jsonArrayMenuList.length()) {
                    ApiResponse apiRes = jsonArrayMenuList.optJsonObject(i);
                    // Entries of type 2 are parsed as they are; an entry of any other type is
                    // treated as a group, and each object in its childList is parsed instead.
                    if (new QRBuyMenuListPackage(apiRes).type == 2) {
                        Logger.debug(this.owner.controller.tag, "20190424 SVOD packageList,JSON:" + apiRes.toString());
                        this.owner.controller.parsePackageList(packagesList, apiRes);
                    } else {
                        JsonArray jsonArrayChildList = apiRes.optJsonArray("childList");
                        int jsonArrayChidListLen = jsonArrayChildList.length();
                        Logger.debug(this.owner.controller.tag, "20190424 SVOD childList len:" + jsonArrayChidListLen + ",JSON:" + jsonArrayChildList.toString());
                        for (int j = 0; j < jsonArrayChidListLen; j++) {
                            ApiResponse apiResChilComp = jsonArrayChildList.optJsonObject(j);
                            this.owner.controller.parsePackageList(packagesList, apiResChilComp);
                        }
                    }
                    i++;
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(this.owner.controller.tag, "20190424  SVOD 續租型方案 " + CommonUtils.formatStackTrace(e));
        }
        // Runs whether the walk succeeded or not, so packages described at the top level of the
        // response are collected too.
        this.owner.controller.parsePackageList(packagesList, response);
        boolean isMultiView = this.owner.controller.videoContent.isMultiView();
        ArrayList<String> programCodes = this.owner.controller.videoContent.getPaymentTagList();
        boolean isSingleOption = false;
        int size = programCodes.size();
        if (size == 1) {
            String code = programCodes.get(0);
            if (programCodes.equals(5)) {
                isSingleOption = true;
            }
        }
        // With at least one package, the multi-view notice wins over the single-option notice.
        // Only when neither applies is the purchase dialog opened, with the raw response, the
        // adapter and the list.
        if (packagesList.size() > 0) {
            PackageAdapter adapterPackagers = new PackageAdapter(this.owner.controller.context, packagesList);
            if (isMultiView) {
                DialogHelper.showWithStyle(this.owner.controller.context, null, this.owner.controller.context.getResources().getString(R.string.mutile_view_notice), false, R.drawable.notice);
            } else if (isSingleOption) {
                DialogHelper.showWithStyle(this.owner.controller.context, null, this.owner.controller.context.getResources().getString(R.string.pili_view_notice), false, R.drawable.notice);
            } else {
                PlayerScreen streamPlayCallback = this.owner;
                streamPlayCallback.controller.showPurchaseDialog(streamPlayCallback.data, response, adapterPackagers, packagesList, this.owner.keepResume);
            }
        } else {
            Logger.error(this.owner.controller.tag, "PackageMenuTVListGetAPI QR購買方案 packagesList=null 後台無提供方案");
            // With no packages, play types 2 and 3 get the pay-per-view notice first. After that,
            // single option is checked before multi-view, which is the reverse of the order above.
            int i2 = this.owner.data.playType;
            if (i2 == 2 || i2 == 3) {
                DialogHelper.showWithStyle(this.owner.controller.context, null, this.owner.controller.context.getResources().getString(R.string.ppv_pay_to_watching), false, R.drawable.notice);
            } else if (isSingleOption) {
                DialogHelper.showWithStyle(this.owner.controller.context, null, this.owner.controller.context.getResources().getString(R.string.pili_view_notice), false, R.drawable.notice);
            } else if (isMultiView) {
                DialogHelper.showWithStyle(this.owner.controller.context, null, this.owner.controller.context.getResources().getString(R.string.mutile_view_notice), false, R.drawable.notice);
            } else {
                DialogHelper.showWithStyle(this.owner.controller.context, null, this.owner.controller.context.getResources().getString(R.string.pay_to_watching), false, R.drawable.notice);
            }
        }
    }

    @Override
    public void onError(int statusCode, String message, int userCode) {
        // A user code of -1 shows the generic payment error without the message. Any other code
        // appends the message in parentheses: for message "timeout", the notice reads the
        // pay-to-watch text followed by "(timeout)".
        super.onError(statusCode, message, userCode);
        Logger.debug(this.owner.controller.tag, "PackageMenuTVListGetAPI onError:" + message + "(" + userCode + ")");
        if (userCode == -1) {
            DialogHelper.showWithStyle(this.owner.controller.context, null, this.owner.controller.context.getResources().getString(R.string.error_pay), false, R.drawable.notice);
            return;
        }
        int i = this.owner.data.playType;
        if (i == 2 || i == 3) {
            DialogHelper.showWithStyle(this.owner.controller.context, null, this.owner.controller.context.getResources().getString(R.string.ppv_pay_to_watching) + "(" + message + ")", false, R.drawable.notice);
            return;
        }
        DialogHelper.showWithStyle(this.owner.controller.context, null, this.owner.controller.context.getResources().getString(R.string.pay_to_watching) + "(" + message + ")", false, R.drawable.notice);
    }
}
