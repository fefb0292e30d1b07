/*
 * Requests "memberPackage/list" with a null header map as soon as it is built. Subclasses must
 * handle success and may override the empty onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import lib.json.ApiResponse;

public abstract class MemberPackageApi {

	String tag = MemberPackageApi.class.getSimpleName();

	public MemberPackageApi(Context context) {
		new MemberPackageRequest(this, context, MemberPackageApi.class,"memberPackage/list", null).execute();
	}

	protected abstract void onSuccess(ApiResponse apiResponse);

	public void onError(int httpStatus, String errorMessage, int errorCode){}

}
