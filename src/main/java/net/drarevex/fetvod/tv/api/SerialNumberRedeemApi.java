/*
 * Starts a serial-number redeem on construction by sending the stored ad action id as activityId
 * to "serialNumberTV/redeem". RedeemRequest calls onSuccess after its success dialog,
 * onRedeemError for mapped error codes and onRedeemComplete for code 2194. It calls onError after
 * every failure.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.AdPrefs;

public abstract class SerialNumberRedeemApi {
    String tag = SerialNumberRedeemApi.class.getSimpleName();

    public SerialNumberRedeemApi(Context context) {
        Logger.error(tag, "start");
        HashMap<String, String> params = new HashMap<String, String>();
        // Appending "" converts the stored id to a string.
        params.put("activityId", AdPrefs.getAdActionId(context)+"");
        RedeemRequest redeemRequest = new RedeemRequest(this, context, SerialNumberRedeemApi.class, "serialNumberTV/redeem", params, context);
        redeemRequest.execute();
    }

    protected abstract void onSuccess();

    protected abstract void onRedeemError(int httpStatus, String errorMessage);

    protected abstract void onError(int httpStatus, String errorMessage, int errorCode);

    protected abstract void onRedeemComplete();

}
