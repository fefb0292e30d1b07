/*
 * Handles the reply to an exchange request made by PointsExchangeInfoActivity.submitExchange. On
 * success it closes the loading dialog and copies response fields into a Bundle. It then opens
 * PointsExchangeSuccessActivity with that Bundle and finishes the info screen. On error it closes
 * the loading dialog and shows a message chosen by HTTP status.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service.BonusRedeemRecord;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;

class PointsExchangeCallback extends net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.ExchangeCallback {
    final PointsExchangeInfoActivity activity;
    PointsExchangeCallback(PointsExchangeInfoActivity activity, Context context , int index) {
        super(context, index);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse apiResponse) {
        activity.loadingDialog.dismiss();
        Logger.debug(PointsExchangeInfoActivity.TAG7, "getPointsExchangeInfo_Exchange response = " + apiResponse.toString());

        BonusRedeemRecord bonusRedeemRecord = new BonusRedeemRecord(apiResponse);
        // Each value is read from the response by key with ApiResponse.r. The Bundle keys below
        // must match the ones PointsExchangeSuccessActivity.onCreate reads back.
        String serial = apiResponse.r("serial");
        String name =  apiResponse.r("name");
        String amount = apiResponse.r("amount");
        String usedPoint = apiResponse.r("usedPoint");
        String memberPoint = apiResponse.r("memberPoint");
        String smallImageUrl = apiResponse.r("smallImageUrl");
        String bigImageUrl = apiResponse.r("bigImageUrl");
        String endDate = apiResponse.r("endDate");

        Logger.debug(PointsExchangeInfoActivity.TAG7, "serial = " + serial);

        Intent intent = new Intent(activity, PointsExchangeSuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("serial", serial);
        bundle.putString("name", name);
        bundle.putString("smallImageUrl", smallImageUrl);
        bundle.putString("amount", amount);
        bundle.putString("usedPoint", usedPoint);
        bundle.putString("memberPoint", memberPoint);
        bundle.putString("endDate", endDate);
        intent.putExtras(bundle);
        // Finishing after startActivity removes the info screen from the back stack, so leaving
        // the success screen returns to whatever opened the info screen.
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(int httpStatus, String errorCode, int index) {
        // The parent's onError runs first. Then the loading dialog shown by submitExchange is
        // dismissed, so it does not stay over the message dialog.
        super.onError(httpStatus, errorCode, index);
        activity.loadingDialog.dismiss();
        // Status 204 shows the exchange-failed text. Status 500 and every other status show the
        // same network-error retry text; for example, 404 falls into the default branch.
        switch (httpStatus) {
            case 204: {
                new DialogHelper();
                DialogHelper.show(activity, activity.getString(R.string.exchange_fail), true);
                break;
            }
            case 500: {
                new DialogHelper();
                DialogHelper.show(activity, activity.getString(R.string.net_wrong_exchange_tryagain), true);
                break;
            }
            default: {
                new DialogHelper();
                DialogHelper.show(activity, activity.getString(R.string.net_wrong_exchange_tryagain), true);
                break;
            }
        }
    }
}
