/*
 * Handles the member info response for the bonus point screen. It reads the bonus points from the
 * "member" object and shows them as "現有紅利點數 N 點" in the activity's text view. It then caches the
 * points and today's date, formatted by the caller's SimpleDateFormat, in SharedPreferences under
 * BONUS_POINT and BONUS_GET_DATE. On an HTTP 500 error it tries to show the network-error dialog;
 * other errors are only logged.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.api.MemberGetApi;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.MemberInfo;

import lib.json.ApiResponse;

class BonusPointTask extends MemberGetApi {

    final TVBonusPointActivity activity;
    final SimpleDateFormat dateFormat;
    final SharedPreferences preferences;

    BonusPointTask(TVBonusPointActivity activity, Context context, SimpleDateFormat dateFormat, SharedPreferences preferences) {
        super(context);
        this.activity = activity;
        this.dateFormat = dateFormat;
        this.preferences = preferences;
    }

    @Override
    protected void onSuccess(ApiResponse object) {
        Logger.debug(activity.tag, "getMemberPoints response = " + object);
        ApiResponse jsonData = object.optJSONObject("member");
        Date date = new Date(System.currentTimeMillis());
        // The current time goes through the caller's format, so the cached date carries only the
        // detail that format keeps.
        final String strCurDate = dateFormat.format(date);
        Logger.debug(activity.tag, "strCurDate = " + strCurDate);
        String msgPoints = String.valueOf(new MemberInfo(jsonData).bonusPoint);
        Logger.debug(activity.tag, "msgPoints = " + msgPoints);
        // The view is looked up again on each success and stored on the activity, replacing any
        // earlier reference.
        activity.bonusPointText = (TextView) activity.findViewById(R.id.bonus_point_txt);
        activity.bonusPointText.setText("現有紅利點數 " + msgPoints + " 點");
        // The two values are written in separate edits, each applied asynchronously.
        preferences.edit().putString("BONUS_GET_DATE", strCurDate).apply();
        preferences.edit().putString("BONUS_POINT", msgPoints).apply();
    }

    @Override
    public void onError(int statusCode, String errorCode, int systemStatusCode) {
        super.onError(statusCode, errorCode, systemStatusCode);
        Logger.info(activity.tag, "onError statusCode = " + statusCode);
        Logger.info(activity.tag, "onError message = " + errorCode);
        Logger.info(activity.tag, "onError code = " + systemStatusCode);

        if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
            // Any exception thrown while showing the dialog is swallowed, so error handling never
            // fails.
            try {
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.show(activity, activity.getString(R.string.net_wrong), false);
            } catch (Exception exception) {
            }
        }
    }
}
