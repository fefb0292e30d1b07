/*
 * Loads one present's exchange details from a response and writes them to
 * PointsExchangeInfoActivity: the texts, the image, the member's points and the quantity limit.
 * Only the first entry of bonusUsePresentDetail is read. maxNum is capped at 10, and the current
 * quantity is then refreshed against it. A remaining count of zero shows the exchange_completed
 * message, and a status 500 error shows a network error dialog.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.UsePresentDetailCallback;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service.BonusExchangeItem;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;

class ExchangeInfoCallback extends UsePresentDetailCallback {

    final PointsExchangeInfoActivity activity;

    ExchangeInfoCallback(PointsExchangeInfoActivity activity, Context context, String presentId) {
        super(context, presentId);
        this.activity = activity;
    }
    @Override
    protected void onSuccess(ApiResponse res) {
        Logger.debug(PointsExchangeInfoActivity.TAG7, "getPointsExchangeInfo response = " + res.toString());
        // Kept as text for display and parsed to an int further down.
        String memberPoints = res.getString("memberPoint");
        Logger.debug(PointsExchangeInfoActivity.TAG7, "memberPoints = " + memberPoints);

        try {
            JsonArray jsonArray = new JsonArray(res.get("bonusUsePresentDetail"));
            String name;
            String smallImageUrl;
            String eventWord;
            String eventCaution;
            // Loops once, so only index 0 is used. A failure reading it, or parsing any number
            // below, is logged by the catch and leaves the later fields unset.
            for (int i = 0; i < 1; i++) {
                BonusExchangeItem exchangeItemData = new BonusExchangeItem(jsonArray.getObject(i));
                name = String.valueOf(exchangeItemData.name);
                String eventStart = String.valueOf(exchangeItemData.startDate);
                String eventEnd = String.valueOf(exchangeItemData.endDate);
                eventWord = String.valueOf(exchangeItemData.eventWord);
                eventCaution = String.valueOf(exchangeItemData.eventCaution);
                String requestPoint = String.valueOf(exchangeItemData.requestPoint);
                String countRemain = String.valueOf(exchangeItemData.countRemain);
                String.valueOf(exchangeItemData.companyName);
                smallImageUrl = String.valueOf(exchangeItemData.smallImageUrl);

                activity.productName = name;
                activity.nameText.setText(name);
                activity.eventWordText.setText(eventWord);
                activity.eventDateText.setText(String.format("%s~%s", eventStart, eventEnd));
                activity.eventCautionText.setText(eventCaution);
                // The same value appears twice: here with the 點 unit, and bare in
                // requestPointBText.
                activity.requestPointText.setText(requestPoint + " 點");
                activity.remainCountText.setText(countRemain);

                activity.requestPointBText.setText(requestPoint);

                activity.memberPointsText.setText(memberPoints);
                // Integer.valueOf throws NumberFormatException on text that is not a whole number,
                // which skips everything after this line.
                activity.requestPoints = Integer.valueOf(requestPoint);
                activity.memberPoints = Integer.valueOf(memberPoints);

                // maxNum is the smaller of countRemain and 10: 25 remaining gives 10, 4 gives 4,
                // and 0 gives 0.
                if (Integer.valueOf(countRemain) > 10) {
                    activity.maxNum = 10;
                } else {
                    activity.maxNum = Integer.valueOf(countRemain);
                }
                // Called after maxNum is set so the refresh sees the new limit.
                activity.updateExchangeNum(activity.currentNum);
                Logger.debug(PointsExchangeInfoActivity.TAG7, "贈品剩餘數量 = " + activity.maxNum);


                CommonUtils.loadImageSimple(activity, smallImageUrl, activity.infoImage);
                // Only an exact 0 triggers this, and the texts and image are still filled in
                // first.
                if (activity.maxNum == 0) {
                    new DialogHelper();
                    DialogHelper.show(activity, activity.getString(R.string.exchange_completed), true);
                }
            }
        } catch (Exception ex) {
            Logger.error(PointsExchangeInfoActivity.TAG7, "Exception = " + ex.toString());
        }

    }

    @Override
    public void onError(int status, String errMsg, int source) {
        super.onError(status, errMsg, source);
        Logger.info(PointsExchangeInfoActivity.TAG7, "onError statusCode = " + status);
        Logger.info(PointsExchangeInfoActivity.TAG7, "onError message = " + errMsg);
        Logger.info(PointsExchangeInfoActivity.TAG7, "onError code = " + source);
        // Status 500 is the only error shown to the user; the rest are only logged.
        if (status == 500) {
            new DialogHelper();
            DialogHelper.show(activity, activity.getString(R.string.net_wrong), false);
        }
    }
}
