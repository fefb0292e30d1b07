/*
 * Forwards want-list results to its WantListApi, passing the response on success. On failure it
 * passes the message and error code after the base handling runs, leaving out the HTTP status.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class WantListRequest extends AuthApi {
	final WantListApi owner;

	WantListRequest(WantListApi owner, Context context, Class<?> caller, String url, HashMap<String, String> headers) {
		super(context, caller, url,headers);
		this.owner = owner;
	}

	@Override
    protected void onSuccess(ApiResponse response) {
		owner.onSuccess(response);
    }

	@Override
	protected void onFailure(int httpStatus, String errorMessage, int errorCode, ApiResponse apiResponse) {
		super.onFailure(httpStatus, errorMessage, errorCode, apiResponse);
		owner.onError(errorMessage, errorCode);
	}
}
