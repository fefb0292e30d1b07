/*
 * Result of an SDK validation. SdkValidator reports CODE_MISMATCH when the hashes differ;
 * SdkValidationCallback reports CODE_FAILURE for failed calls and CODE_RESPONSE_ERROR for
 * unsuccessful responses.
 */
package com.jalderio.android.manager.sdk;

import app.net.result.ApiError;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SdkResult extends ApiError<Object> {

  public static final int CODE_FAILURE = 1;
  public static final int CODE_MISMATCH = 2;
  public static final int CODE_RESPONSE_ERROR = 3;

  @Retention(RetentionPolicy.SOURCE)
  public @interface SdkResultCode {

  }

  public SdkResult(int code) {
    super(code, null);
  }

  public SdkResult(int code, String msg) {
    super(code, msg);
  }

  public SdkResult(int code, String msg, Object e) {
    super(code, msg, e);
  }
}
