/*
 * Routes a QR code validation result to its QrCodeValidateLoader. A success goes to onResponse. A
 * failure runs AuthApi's handling, is logged at error level under the loader's tag with the
 * message, status and code, and is then forwarded with all four values to onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class QrCodeValidateRequest extends AuthApi {
    final QrCodeValidateLoader listener;

    QrCodeValidateRequest(QrCodeValidateLoader videoDetail, Context context, Class clazz, String apiPath, HashMap parameters) {
        super(context, clazz, apiPath, parameters);
        listener = videoDetail;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        listener.onResponse (response);
    }

    @Override
    protected void onFailure(int statusCode, String statusMessage, int code, ApiResponse response) {
        super.onFailure(statusCode, statusMessage, code, response);
        Logger.error(listener.tag, "AdInfoGetAPI message:" + statusMessage + " statusCode:" + statusCode + " code:" + code);
        listener.onError(statusCode, statusMessage, code, response);
    }
}
