/*
 * Loads one bonus event's details from a response into PointsCollectInfoActivity: name, wording,
 * dates, condition, caution, a banner image and a tag button. Only the first entry of
 * bonusGetEventDetail is read. The banner spans the screen width at one third of that height, and
 * the tag value picks the button's text and color or hides the button. A status 500 error shows a
 * network error dialog.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.BonusEventDetailCallback;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.service.BonusEventDetail;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;

class PointsCollectInfoCallback extends BonusEventDetailCallback {

    final PointsCollectInfoActivity activity;

    PointsCollectInfoCallback(PointsCollectInfoActivity activity, Context context, String eventCode) {
        super(context, eventCode);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse res) {
        Logger.debug(PointsCollectInfoActivity.TAG6, "response = " + res.toString());

        int tag = 0;
        try {
            JsonArray jsonArray = new JsonArray(res.get("bonusGetEventDetail"));
            String name;
            String bigImageUrl;
            String eventWord;
            String eventCondition;
            String eventCaution;

            // Runs once, for index 0. Only a JsonException is caught, so other failures, such as a
            // null view, propagate to the caller.
            for (int i = 0; i < 1; i++) {
                BonusEventDetail eventDetailData = new BonusEventDetail(jsonArray.getObject(i));
                name = String.valueOf(eventDetailData.eventName);
                String eventStart = String.valueOf(eventDetailData.startDate);
                String eventEnd = String.valueOf(eventDetailData.endDate);
                eventWord = String.valueOf(eventDetailData.eventWord);
                eventCondition = String.valueOf(eventDetailData.eventCondition);
                eventCaution = String.valueOf(eventDetailData.eventCaution);
                String.valueOf(eventDetailData.companyName);
                bigImageUrl = String.valueOf(eventDetailData.bigImageUrl);
                tag = eventDetailData.tag;

                activity.nameText.setText(name);
                activity.eventWordText.setText(eventWord);
                // The start and end dates are joined with a hyphen, unlike the tilde used on the
                // exchange screen.
                activity.eventDateText.setText(String.format("%s-%s", eventStart, eventEnd));
                activity.eventConditionText.setText(eventCondition);
                activity.eventCautionText.setText(eventCaution);
                // Shown first so that cases 1 and 2 need not set it; the default case hides it
                // again.
                activity.tagButton.setVisibility(View.VISIBLE);

                // screen width in pixels
                int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                activity.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Uses the system display metrics, so on a 1920 px wide screen the image is 640 px
                // tall; FIT_XY stretches the image to fill that box.
                activity.imageView.getLayoutParams().height = screenWidth / 3;

                CommonUtils.loadImageSimple(activity, bigImageUrl, activity.imageView);
                Logger.debug(PointsCollectInfoActivity.TAG6, "tag =" + tag);
                // Tag 1 gives an oringe NEW button and tag 2 a puple button labelled 倒數計時. Any
                // other value makes the button INVISIBLE, which still keeps its layout space.
                switch (tag) {
                    case 1:
                        activity.tagButton.setBackgroundResource(R.color.oringe);
                        activity.tagButton.setText("NEW");
                        break;
                    case 2:
                        activity.tagButton.setBackgroundResource(R.color.puple);
                        activity.tagButton.setText("倒數計時");
                        break;
                    default:
                        activity.tagButton.setVisibility(View.INVISIBLE);
                        break;
                }

            }
        } catch (JsonException e) {
            Logger.error(PointsCollectInfoActivity.TAG6, "JSONException = " + e.toString());
        }
    }

    @Override
    public void onError(int status, String errMsg, int source) {
        super.onError(status, errMsg, source);

        Logger.info(PointsCollectInfoActivity.TAG6, "onError statusCode = " + status);
        Logger.info(PointsCollectInfoActivity.TAG6, "onError message = " + errMsg);
        Logger.info(PointsCollectInfoActivity.TAG6, "onError code = " + source);
        // Only status 500 shows a dialog, and a failure while showing it is ignored; other errors
        // are only logged.
        if (status == 500) {
            try {
                new DialogHelper();
                DialogHelper.show(activity, activity.getString(R.string.net_wrong), false);
            } catch (Exception ex) {
            }
        }
    }
}
