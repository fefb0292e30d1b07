/*
 * Handles the certificate-hash request that SdkValidator.validate enqueues. An unsuccessful HTTP
 * response or a failed call goes to listener.onFailure. A successful response caches the server
 * hash under the package name, then verifyCertificate compares it with the app's signing hash.
 * onSuccess is called only on a match, because verifyCertificate reports a mismatch itself.
 */
package com.jalderio.android.manager.sdk;

import android.content.Context;

import app.net.error.NetworkException;

import retrofit2.Response;

class SdkValidationCallback implements retrofit2.Callback<SdkValidationTask.CertificateResponse> {

  final SdkValidator parent;
  final SdkValidator.SdkValidationListener listener;
  final String packageName;
  final Context context;

  SdkValidationCallback(SdkValidator parent,
                        SdkValidator.SdkValidationListener listener,
                        String packageName,
                        Context context) {
    this.parent = parent;
    this.listener = listener;
    this.packageName = packageName;
    this.context = context;
  }

  @Override
  public void onResponse(retrofit2.Call<SdkValidationTask.CertificateResponse> call, Response<SdkValidationTask.CertificateResponse> response) {
    // When isSuccessful() is false, the body is parsed as ErrorResponse and passed as the result's payload,
    // with an empty message.
    if (!response.isSuccessful()) {
      ErrorResponse errorResp = NetworkException.execute(parent.retrofit, response, ErrorResponse.class);
      listener.onFailure(new SdkResult(SdkResult.CODE_RESPONSE_ERROR, "", errorResp));
      return;
    }

    SdkValidationTask.CertificateResponse body = response.body();
    String serverHash = body.android_certificate;
    // The hash is cached before it is verified, so a later validate call for this package checks
    // this hash first.
    SdkValidator.certificateCache.put(packageName, serverHash);
    if (parent.verifyCertificate(context, serverHash, listener)) {
      listener.onSuccess();
    }

  }

  @Override
  public void onFailure(retrofit2.Call<SdkValidationTask.CertificateResponse> call, Throwable t) {
    // The NetworkException holds only an error type derived from the call and the throwable; the
    // message is an empty string.
    listener.onFailure(new SdkResult(SdkResult.CODE_FAILURE, "", new NetworkException(NetworkException.errorType(call, t))));
  }
}
