/*
 * Redeems a monthly pay-per-view package for one content item by posting packageCode, contentId
 * and applyRecordId to "monthlyPPV/redeem" on construction. Subclasses handle success and may
 * override the empty onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class MonthlyPpvRedeemApi {
	public MonthlyPpvRedeemApi(Context context, String packageCode, int contentId, int actionId) {
		HashMap<String, String> params = new HashMap<>();
		params.put("packageCode", packageCode);
		params.put("contentId", String.valueOf(contentId));
		// The actionId argument is sent under the applyRecordId key.
		params.put("applyRecordId", String.valueOf(actionId));

		MonthlyPpvRedeemRequest monthlyPpvRedeem = new MonthlyPpvRedeemRequest(this, context, MonthlyPpvRedeemApi.class, "monthlyPPV/redeem", params);
		monthlyPpvRedeem.execute();
	}

	protected abstract void onSuccess(ApiResponse apiResponse);

	protected void onError(int httpStatus, String errorMessage, int errorCode){}
}
