/*
 * Fills PointsNewsInfoActivity's event detail views from the "memberEventDetail" object of the
 * response. The object is wrapped in BonusEventInfo, its fields are converted with String.valueOf,
 * written to the text views and the small image is loaded. Its numeric tag then picks the colour
 * and label of the tag button. Any exception during this work is caught and logged. On an HTTP 500
 * error it tries to show the network-error dialog.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;
import android.view.View;

import java.net.HttpURLConnection;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.MemberEventDetailCallback;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service.BonusEventInfo;

import lib.json.ApiResponse;

class GetNewsInfoTask extends MemberEventDetailCallback {

    final PointsNewsInfoActivity activity;

    GetNewsInfoTask(PointsNewsInfoActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse object) {
        Logger.debug(PointsNewsInfoActivity.TAG10, "response = " + object.toString());

        ApiResponse memberEventDetail = object;
        ApiResponse jsonNewsInfoObject = memberEventDetail.optJSONObject("memberEventDetail");

        Logger.debug(PointsNewsInfoActivity.TAG10, "jsonNewsInfoObject = " + jsonNewsInfoObject);

        try {
            BonusEventInfo bonusEventInfo = new BonusEventInfo(jsonNewsInfoObject);
            final String name = String.valueOf(bonusEventInfo.name);
            Logger.debug(PointsNewsInfoActivity.TAG10, "name = " + name);
            final String eventStartDate = String.valueOf(bonusEventInfo.startDate);
            final String eventEndDate = String.valueOf(bonusEventInfo.endDate);
            final String eventWord = String.valueOf(bonusEventInfo.eventWord);
            final String eventInfo = String.valueOf(bonusEventInfo.eventInfo);
            final String eventCaution = String.valueOf(bonusEventInfo.eventCaution);
            // The big image URL is only logged; the screen loads the small image.
            final String bigImageUrl = String.valueOf(bonusEventInfo.bigImage);
            final String smallImageUrl = String.valueOf(bonusEventInfo.smallImage);
            Logger.debug(PointsNewsInfoActivity.TAG10, "bigImageUrl = " + bigImageUrl);
            // The image load starts before any text is set, so it still goes ahead if a later step
            // throws.
            CommonUtils.loadImageSimple(activity, smallImageUrl, activity.imageView);
            int tag = bonusEventInfo.tag;
            final String tagInfo = String.valueOf(bonusEventInfo.tagInfo);

            //--- 設置顯示資訊 ---
            //商品說明
            activity.nameText.setText(name);
            //兌換活動文句
            activity.eventWordText.setText(eventWord);
            //兌換期間
            activity.eventDateText.setText(String.format("%s-%s", eventStartDate, eventEndDate));
            //活動內容
            activity.eventInfoText.setText(eventInfo);
            //注意事項
            activity.eventCautionText.setText(eventCaution);

            //---- 設置Tag ----
            activity.tagButton.setVisibility(View.VISIBLE);
            // Tag 0 shows custom text on blue, tags 1 and 2 show fixed labels on orange, tags 3 to
            // 5 show fixed labels on purple, and any other value hides the button.
            switch (tag) {
                case 0: {
                    //自定義
                    //設置背景顏色
                    activity.tagButton.setBackgroundResource(R.color.bluee);
                    activity.tagButton.setText(tagInfo);
                    // A custom tag made only of whitespace, such as "  ", trims to length 0 and
                    // hides the button.
                    if(tagInfo.trim().length() == 0){
                        activity.tagButton.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
                case 1: {
                    //會員權益
                    activity.tagButton.setBackgroundResource(R.color.oringe);
                    activity.tagButton.setText("會員權益");
                    break;
                }
                case 2: {
                    //中獎通知
                    activity.tagButton.setBackgroundResource(R.color.oringe);
                    activity.tagButton.setText("中獎通知");
                    break;
                }
                case 3: {
                    //兌點活動
                    activity.tagButton.setBackgroundResource(R.color.puple);
                    activity.tagButton.setText("兌點活動");
                    break;
                }
                case 4: {
                    //會員活動
                    activity.tagButton.setBackgroundResource(R.color.puple);
                    activity.tagButton.setText("會員活動");
                    break;
                }
                case 5: {
                    //活動預告
                    activity.tagButton.setBackgroundResource(R.color.puple);
                    activity.tagButton.setText("活動預告");
                    break;
                }
                // Unknown tags, such as 6 or -1, hide the button with INVISIBLE, so its layout
                // space is kept.
                default: {
                    activity.tagButton.setVisibility(View.INVISIBLE);
                }
            }

        } catch (Exception e) {
            Logger.error(PointsNewsInfoActivity.TAG10, "JSONException = " + e.toString());
        }
    }

    @Override
    public void onError(int statusCode, String errorCode, int systemStatusCode) {
        super.onError(statusCode, errorCode, systemStatusCode);
        Logger.info(PointsNewsInfoActivity.TAG10, "onError statusCode = " + statusCode);
        Logger.info(PointsNewsInfoActivity.TAG10, "onError message = " + errorCode);
        Logger.info(PointsNewsInfoActivity.TAG10, "onError code = " + systemStatusCode);

        // Same handling as the gift task: only HTTP 500 shows the dialog, and any exception from
        // showing it is ignored.
        if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
            try{
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.show(activity, activity.getString(R.string.net_wrong), false);
            }
            catch(Exception exception){}
        }
    }
}
