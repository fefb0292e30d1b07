/*
 * Sends a QR token and the UDID to qrcode/validateCode from its constructor. A subclass must
 * implement both onResponse and onError, and onError receives the full failure details, including
 * the response.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class QrCodeValidateLoader {
    String tag = QrCodeValidateLoader.class.getName();

    public QrCodeValidateLoader(Context context, String qrToken, String udid) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("UDID", udid);
        parameters.put("token", qrToken);           // QR token
        QrCodeValidateRequest request = new QrCodeValidateRequest(this, context, QrCodeValidateLoader.class, "qrcode/validateCode", parameters);
        request.execute ();
    }

    protected abstract void onResponse(ApiResponse response);
    protected abstract void onError(int statusCode, String statusMessage, int code, ApiResponse response);
}
