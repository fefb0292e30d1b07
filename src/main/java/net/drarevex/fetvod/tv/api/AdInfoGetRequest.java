/*
 * Forwards a successful authenticated response to its AdInfoApi owner. On failure it runs the base
 * handling and writes an error log under the owner's tag, with no failure callback to the owner.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class AdInfoGetRequest extends AuthApi {

    final AdInfoApi owner;

    AdInfoGetRequest(AdInfoApi owner, Context context, Class<?> cls, String url, HashMap<String, String> header) {
        super(context, cls, url, header);
        this.owner = owner;
    }


    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }


    @Override
    protected void onFailure(int httpStatus, String errorMessage, int errorCode, ApiResponse response) {
        super.onFailure(httpStatus, errorMessage, errorCode, response);
        // The log line joins the message, HTTP status and error code so all three appear in one
        // entry.
        Logger.error(owner.tag, "AdInfoGetAPI message:" + errorMessage + " statusCode:" + httpStatus + " code:" + errorCode);
    }
}
