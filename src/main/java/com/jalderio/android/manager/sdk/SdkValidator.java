/*
 * Checks that the running app's signing certificate hash matches the hash the server holds for a
 * package. validate tries the hash in the static certificateCache first, which all validators
 * share. Failing that, it cancels any pending request and enqueues a new one, whose callback
 * caches the server hash and calls verifyCertificate.
 */
package com.jalderio.android.manager.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import app.util.LogUtils;

import okio.ByteString;

import retrofit2.Retrofit;

import java.util.HashMap;

public class SdkValidator {

  private static final String TAG = LogUtils.makeLogTag(SdkValidator.class.getSimpleName());
  private SdkValidationTask validationService;
  Retrofit retrofit;
  static final HashMap<String, String> certificateCache = new HashMap<>();
  private retrofit2.Call pendingCall;

  public SdkValidator(Retrofit retrofit) {
    this.retrofit = retrofit;
    this.validationService = retrofit.create(SdkValidationTask.class);
  }

  /**
   * Takes the lowercase hex SHA-256 of each signature's bytes but keeps only the last one; if the
   * package lookup throws, the array stays empty and the result is the empty string.
   */
  private String getSigningCertificateHash(Context context) {
    Signature[] signatureArray = new Signature[0];
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      signatureArray = packageInfo.signatures;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    String hash = "";
    for (Signature signature : signatureArray) {
      byte[] certificateRaw = signature.toByteArray();
      hash = ByteString.of(certificateRaw).sha256().hex();
    }
    return hash;
  }

  /**
   * Returns true only when both hashes are non-null and equal. Every false return has already sent
   * CODE_MISMATCH to the listener, so callers act only on true.
   */
  final boolean verifyCertificate(Context context, String serverHash, SdkValidationListener listener) {
    String localHash = getSigningCertificateHash(context);
    SdkResult result;
    if (localHash == null || serverHash == null) {
      result = new SdkResult(SdkResult.CODE_MISMATCH);
      listener.onFailure(result);
      return false;
    }

    if (localHash.equals(serverHash)) {
      return true;
    }

    result = new SdkResult(SdkResult.CODE_MISMATCH);
    listener.onFailure(result);
    return false;
  }


  public void validate(Context context, String packageName, String clientSecret, SdkValidationListener listener) {
    if (listener == null) {
      Log.w(TAG, "ValidationResultListener should not be null!! Ignore this execution.");
      return;
    }

    // A cached hash that verifies answers at once with no network request; otherwise execution
    // goes on to the request below.
    String serverHash = certificateCache.get(packageName);
    if (serverHash != null && verifyCertificate(context, serverHash, listener)) {
      listener.onSuccess();
      return;
    }

    if (this.pendingCall != null) {
      this.pendingCall.cancel();
    }
    this.pendingCall = validationService.getHashKey(packageName, clientSecret);
    this.pendingCall.enqueue(new SdkValidationCallback(this, listener, packageName, context));
  }

  public void cancel() {
    // The cancelled call stays in pendingCall; validate cancels it again before replacing it.
    if (this.pendingCall != null) {
      this.pendingCall.cancel();
    }
  }

  public interface SdkValidationListener {

    void onSuccess();

    void onFailure(SdkResult result);
  }
}
