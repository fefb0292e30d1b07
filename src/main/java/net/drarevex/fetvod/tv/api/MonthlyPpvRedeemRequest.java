/*
 * Carries the monthly pay-per-view redeem call, logging both outcomes at debug level and
 * forwarding them to the owner. Failures are forwarded with HTTP status, message and error code.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class MonthlyPpvRedeemRequest extends AuthApi {

	final MonthlyPpvRedeemApi owner;

	MonthlyPpvRedeemRequest(MonthlyPpvRedeemApi owner, Context context, Class<?> caller, String url, HashMap<String, String> headers) {
		super(context, caller, url, headers);
		this.owner = owner;
	}

	@Override
    protected void onSuccess(ApiResponse response) {
		Logger.debug("Avery", response.toString());
		owner.onSuccess(response);
    }

	@Override
	protected void onFailure(int httpStatus, String errorMessage, int errorCode, ApiResponse response) {
		Logger.debug("Avery", errorMessage);
		// Only the owner's onError runs here, because this override does not call super.onFailure.
		owner.onError(httpStatus, errorMessage, errorCode);
	}

}
