/*
 * Forwards the package list call to its MemberPackageApi and passes a success's response straight
 * through. A failure runs the base handling before giving the owner the HTTP status, message and
 * error code.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class MemberPackageRequest extends AuthApi {

	final MemberPackageApi owner;

	MemberPackageRequest(MemberPackageApi owner, Context context, Class<?> caller, String url, HashMap<String, String> headers) {
		super(context, caller, url, headers);
		this.owner = owner;
	}

	@Override
	protected void onSuccess(ApiResponse response) {
		owner.onSuccess(response);
	}

	@Override
	protected void onFailure(int httpStatus, String errorMessage, int errorCode, ApiResponse response) {
		super.onFailure(httpStatus, errorMessage, errorCode, response);
		owner.onError(httpStatus, errorMessage, errorCode);
	}
}
