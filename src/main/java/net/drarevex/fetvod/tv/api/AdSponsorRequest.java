/*
 * Carries the "adsponsor/get" call for an AdSponsorApi and logs each outcome at debug level before
 * forwarding it. A success is forwarded with the full response, and a failure with only its
 * message after the base handling runs.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class AdSponsorRequest extends AuthApi {

    final AdSponsorApi owner;


    AdSponsorRequest(AdSponsorApi owner, Context context, Class<?> caller, String url, HashMap<String, String> headers) {
        super(context, caller, url, headers);
        this.owner = owner;
    }


    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(TAG, "ADSponsorGetApi get response"+response);
        owner.onSuccess(response);
    }

    @Override
    protected void onFailure(int httpStatus, String errorMessage, int errorCode, ApiResponse response) {
        super.onFailure(httpStatus, errorMessage, errorCode, response);
        Logger.debug(TAG, "ADSponsorGetApi Error"+errorMessage);
        // HTTP status and error code are dropped here, so the owner's onError sees only the
        // message text.
        owner.onError(errorMessage);
    }
}
