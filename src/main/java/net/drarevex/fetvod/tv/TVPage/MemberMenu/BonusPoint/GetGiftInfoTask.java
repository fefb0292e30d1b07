/*
 * Fills PointsMyGiftInfoActivity's detail views from a present-detail response. Only the first
 * entry of the "bonusUsePresentDetail" array is read. Its fields are converted with String.valueOf
 * and written to the name, wording, period, caution and point texts, and its small image is
 * loaded. The required points go into activity.retryCount and the member's own points, from
 * "memberPoint", into activity.maxRetry. On an HTTP 500 error it tries to show the network-error
 * dialog.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import java.net.HttpURLConnection;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.UsePresentDetailCallback;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service.BonusExchangeItem;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;

class GetGiftInfoTask extends UsePresentDetailCallback {

    final PointsMyGiftInfoActivity activity;

    GetGiftInfoTask(PointsMyGiftInfoActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse object) {
        Logger.debug(PointsMyGiftInfoActivity.TAG9, "getPointsExchangeInfo response = " + object.toString());

        ApiResponse bonusUsePresentDetail = object;
        // memberPoint is read as a string with optString and only parsed further down.
        String memberPoints = bonusUsePresentDetail.optString("memberPoint");

        Logger.debug(PointsMyGiftInfoActivity.TAG9, "memberPoints = " + memberPoints);

        try {
            //--- 抓取禮物的資訊 ---
            JsonArray jsonArray = new JsonArray(bonusUsePresentDetail.getString("bonusUsePresentDetail"));

            // The loop runs exactly once, at index 0, so any further entries in the array are
            // ignored.
            for (int i = 0; i < 1; i++) {
                final BonusExchangeItem bonusExchangeItem = new BonusExchangeItem(jsonArray.getJSONObject(i));

                String name = String.valueOf(bonusExchangeItem.name);
                String infoStartDate = String.valueOf(bonusExchangeItem.startDate);
                String infoEndDate = String.valueOf(bonusExchangeItem.endDate);
                String eventWord = String.valueOf(bonusExchangeItem.eventWord);
                String eventCaution = String.valueOf(bonusExchangeItem.eventCaution);
                String requestPoint = String.valueOf(bonusExchangeItem.requestPoint);
                String countMax = String.valueOf(bonusExchangeItem.countMax);
                String presentAreaId = String.valueOf(bonusExchangeItem.presentAreaId);
                String smallImageUrl = String.valueOf(bonusExchangeItem.smallImageUrl);


                //--- 設置顯示資訊 ---
                //商品說明
                activity.presentInfo = name;
                activity.nameText.setText(name);
                //兌換活動文句
                activity.eventWordText.setText(eventWord);
                //兌換期間
                activity.eventDateText.setText(String.format("%s~%s", infoStartDate, infoEndDate));
                //活動注意事項
                activity.eventCautionText.setText(eventCaution);
                //兌領所需點數
                activity.requestPointText.setText(requestPoint + " 點");
                // This parse has no catch of its own, and the outer catch handles only
                // JsonException, so a non-numeric requestPoint leaves onSuccess with a
                // NumberFormatException.
                activity.retryCount = Integer.valueOf(requestPoint);
                //max point is member point
                try {
                    // If memberPoint is not a number, only a log line is written and maxRetry
                    // keeps whatever value it had before.
                    activity.maxRetry = Integer.valueOf(memberPoints);
                } catch (NumberFormatException e) {
                    Logger.error(PointsMyGiftInfoActivity.TAG9, "memberPoints not numeric = " + memberPoints);
                }
                //商品圖片
                CommonUtils.loadImageSimple(activity, smallImageUrl, activity.imageView);
            }
        } catch (JsonException e) {
            Logger.error(PointsMyGiftInfoActivity.TAG9, "JSONException = " + e.toString());
        }
    }

    @Override
    public void onError(int statusCode, String errorCode, int systemStatusCode) {
        super.onError(statusCode, errorCode, systemStatusCode);
        Logger.info(PointsMyGiftInfoActivity.TAG9, "onError statusCode = " + statusCode);
        Logger.info(PointsMyGiftInfoActivity.TAG9, "onError message = " + errorCode);
        Logger.info(PointsMyGiftInfoActivity.TAG9, "onError code = " + systemStatusCode);

        // Only HTTP 500 shows the dialog, and any exception from showing it is ignored.
        if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
            try{
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.show(activity, activity.getString(R.string.net_wrong), false);
            }
            catch(Exception exception){}
        }
    }
}
