/*
 * Sends the booking call for a ContentBookingApi and forwards a success to the owner. A failure
 * becomes a styled dialog that shows the error message with the wrong icon.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class ContentBookingRequest extends AuthApi {
	final ContentBookingApi owner;
	final Context context;

	ContentBookingRequest(ContentBookingApi owner, Context context, Class<?> caller, String url, HashMap<String, String> headers, Context dialogContext) {
		super(context, caller, url, headers);
		this.owner = owner;
		// Kept apart from the context given to super because it is the one the failure dialog is
		// shown in.
		this.context = dialogContext;
	}

	@Override
    protected void onSuccess(ApiResponse response) {
		owner.onSuccess(response);
    }

	@Override
    protected void onFailure(int httpStatus, String errorMessage, int errorCode, ApiResponse response) {
    	super.onFailure(httpStatus, errorMessage, errorCode, response);
		// The owner gets no failure callback, so this dialog is the only report of the error.
		DialogHelper.showWithStyle(context,  null, errorMessage, false, R.drawable.wrong);
    }
}
